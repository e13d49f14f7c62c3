/*
 * Gives the player a texture-based render view wrapped in a delegate that picks the scale type
 * from the video's proportions. Every call except setScaleType passes straight through to the
 * wrapped view. setScaleType is ignored, so requests from outside cannot replace the choice made
 * in setVideoSize.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for the vertical feed: a portrait video fills the page (cropped), a landscape one
 * keeps its whole picture.
 */
public class VideoRenderViewFactory extends RenderViewFactory {

    @Override
    public IRenderView createRenderView(Context context) {
        return new FeedRenderView(new TextureRenderView(context));
    }

    /**
     * Holds one delegate for its whole life and has no state of its own beyond that reference.
     */
    static final class FeedRenderView implements IRenderView {
        private final IRenderView render;

        FeedRenderView(IRenderView render) {
            this.render = render;
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            render.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // A zero or negative size is skipped entirely, so neither size nor scale changes until
            // real dimensions arrive.
            if (videoWidth > 0 && videoHeight > 0) {
                render.setVideoSize(videoWidth, videoHeight);
                // Only a strictly taller than wide video crops. For example, 720x1280 gets center
                // crop, while 1280x720 and a square 1080x1080 keep default scaling.
                render.setScaleType(videoHeight > videoWidth ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
        }

        @Override
        public void setVideoRotation(int degree) {
            render.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
        }

        @Override
        public View getView() {
            return render.getView();
        }

        @Override
        public Bitmap doScreenShot() {
            return render.doScreenShot();
        }

        @Override
        public void release() {
            render.release();
        }
    }
}
