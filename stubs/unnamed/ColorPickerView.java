package unnamed;

/**
 * Stand-in for the colour picker library's wheel view; the editor only names its wheel types.
 */
public class ColorPickerView {

    /**
     * Only FLOWER exists here; the library also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }
}
