package watermark;

/**
 * An image watermark. PictureWaterActivity only keeps an empty list of them, so it has no fields.
 */
public class WatermarkItem {
}
