package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the photo filter library's filter pack: a few colour changes of its own.
 */
public class FilterPack {

    /**
     * Four filters of the stub's own; the library's pack holds many more named presets.
     */
    public static List<Filter> getFilterPack(Context context) {
        return Arrays.asList(
                new Filter("Warm", new float[]{1.2f, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0.8f, -10}),
                new Filter("Cool", new float[]{0.8f, 0, 0, -10, 0, 1, 0, 0, 0, 0, 1.2f, 10}),
                new Filter("Mono", new float[]{0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0}),
                new Filter("Sepia", new float[]{0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0}));
    }
}
