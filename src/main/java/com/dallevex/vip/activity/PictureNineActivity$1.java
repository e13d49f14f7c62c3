package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dallevex.vip.utils.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pixel callback of the nine-grid screen: sorts the pixels of a picture into a 3 x 3 grid of tiles.
 * A picture whose sides don't divide by 3 loses its last row or column of pixels.
 */
public final class PictureNineActivity$1 implements BitmapHolder.PixelCallback {
    public final PictureNineActivity this$0;
    private final int tileWidth;
    private final int tileHeight;
    private final int[][] tiles = new int[9][];

    public PictureNineActivity$1(PictureNineActivity activity, int width, int height) {
        this.this$0 = activity;
        this.tileWidth = width / 3;
        this.tileHeight = height / 3;
        for (int i = 0; i < 9; i++) {
            tiles[i] = new int[tileWidth * tileHeight];
        }
    }

    @Override
    public void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        int column = x / tileWidth;
        int row = y / tileHeight;
        if (column < 3 && row < 3) {
            tiles[row * 3 + column][(y % tileHeight) * tileWidth + x % tileWidth] = Color.argb(alpha, red, green, blue);
        }
    }

    /** The nine tiles, left to right and top to bottom. */
    public List<Bitmap> slices() {
        List<Bitmap> list = new ArrayList<>();
        for (int[] tile : tiles) {
            list.add(Bitmap.createBitmap(tile, tileWidth, tileHeight, Bitmap.Config.ARGB_8888));
        }
        return list;
    }
}
