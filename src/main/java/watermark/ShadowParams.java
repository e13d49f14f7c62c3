package watermark;

/**
 * Shadow of a text watermark: the blur radius, in pixels, of a shadow drawn under the text.
 */
public class ShadowParams {
    public double radius;
}
