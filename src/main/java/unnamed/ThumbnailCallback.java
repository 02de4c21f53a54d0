/*
 * Lets the filter strip pass the tapped Filter to whoever shows the picture.
 */
package unnamed;

/**
 * Told which filter was tapped in the editor's filter strip.
 */
public interface ThumbnailCallback {

    void onThumbnailClick(Filter filter);
}
