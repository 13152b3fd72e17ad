package com.android.ninefun.mmo;

import android.app.AlertDialog;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends GameTestBase
{
	@Test
	public void channelBuildWithPermissionInitsAndNamesItsChannel()
	{
		start(true);
		assertTrue(appGame.mSDKInit);
		assertEquals("AD_KR_GP,1", game.getChanelInfo());
		assertTrue(engine().contains("updateShowUserCenter(false)"));
		assertNull(dialog());
	}

	@Test
	public void plainBuildShowsLogoThenHealthNoticeThenProgressAndPrompt()
	{
		controller = org.robolectric.Robolectric.buildActivity(PlainGame.class).setup();
		game = controller.get();
		assertNotNull(appGame.v3rdLogoScreen);
		idle(5);
		assertEquals(game.getString(R.string.health_notice), String.valueOf(game.vHealthNoticeView.getText()));
		assertEquals(android.view.View.VISIBLE, game.vHealthNoticeView.getVisibility());
		idle(3);
		assertNull(appGame.v3rdLogoScreen);
		assertEquals(android.view.View.VISIBLE, game.vSplashScreen.getVisibility());
		AlertDialog prompt = dialog();
		assertEquals(game.getString(R.string.gma_permision_content), message(prompt));
		trapExit();
		try
		{
			game.DoOpenExitAlert();
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}
}
