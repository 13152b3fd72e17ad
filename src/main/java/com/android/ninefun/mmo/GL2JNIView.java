package com.android.ninefun.mmo;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's view: an OpenGL ES 2 surface whose renderer hands the surface size and each frame
 * to the engine.
 */
public class GL2JNIView extends GLSurfaceView
{
	public GL2JNIView(Context context)
	{
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
	}

	private static class Renderer implements GLSurfaceView.Renderer
	{
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			GL2JNILib.init(width, height);
		}

		public void onDrawFrame(GL10 gl)
		{
			GL2JNILib.step();
		}
	}
}
