/*
 * Hosts a GLSurfaceView inside a wallpaper engine. GLEngine creates the view in onCreate, and the
 * view's getHolder returns the engine's surface, so its GL thread draws into the wallpaper. The
 * engine forwards surface destruction, visibility and teardown to the view. The EGL setters must
 * run after onCreate and before setRenderer. Visibility changes pause and resume rendering only
 * once a renderer is set.
 */
package com.tortadex.wallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import render.GLRenderer;

public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class GLEngine extends Engine {

        private WallpaperGLSurfaceView glSurfaceView;
        private boolean rendererSet = false;

        public GLEngine() {

        }

        public final void setEglConfig() {
            // Once setRenderer has run, the view's GL thread exists and its EGL configuration can
            // no longer change.
            if (rendererSet) {
                throw new IllegalStateException("setRenderer has already been called for this instance.");
            } else {
                // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and
                // no stencil buffer.
                this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            }
        }

        public final void setEglContextVersion() {
            if (rendererSet) {
                throw new IllegalStateException("setRenderer has already been called for this instance.");
            } else {
                // Requests an OpenGL ES 2.0 context.
                this.glSurfaceView.setEGLContextClientVersion(2);
            }
        }

        /**
         * Needs onCreate to have run first, since glSurfaceView is null until then.
         */
        public final void setRenderer(GLRenderer renderer) {
            this.glSurfaceView.setRenderer(renderer);
            this.rendererSet = true;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
            // Asks to keep the EGL context while paused, so GL resources can survive the wallpaper
            // being hidden.
            glSurfaceView.setPreserveEGLContextOnPause(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Calling the view's detach hook ends its GL thread, because the view is never
            // attached to a window.
            this.glSurfaceView.detachFromWindow();
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Forwarded before super so the GL thread releases the surface while it is still
            // valid.
            this.glSurfaceView.surfaceDestroyed(surfaceHolder);
            super.onSurfaceDestroyed(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The view's onPause and onResume act on the GL thread, which exists only after
            // setRenderer.
            if (rendererSet) {
                if (visible) {
                    this.glSurfaceView.onResume();
                } else {
                    this.glSurfaceView.onPause();
                }
            }

            super.onVisibilityChanged(visible);
        }

        /**
         * A GLSurfaceView that renders into the wallpaper engine's surface:
         * {@link #getHolder()} returns the engine's SurfaceHolder instead of the view's own.
         */
        final class WallpaperGLSurfaceView extends GLSurfaceView {

            WallpaperGLSurfaceView(GLWallpaperService service) {
                super(service);
            }

            @Override
            public final SurfaceHolder getHolder() {
                return GLEngine.this.getSurfaceHolder();
            }

            public final void detachFromWindow() {
                // Makes the protected onDetachedFromWindow callable from the engine's onDestroy.
                super.onDetachedFromWindow();
            }
        }
    }

}
