/*
 * Checks how the game's pay and role-info requests reach the store, tracking, the community SDK
 * and the pack-SDK listener. pay() opens the purchase screen from the ORDER JSON and answers it
 * with RESULT_OK. BillingProcessor reports a purchase only if setPurchased marked the product
 * beforehand, so the first pay is tracked but not paid. Each role stat type sets the role as
 * Glink's and IgawCommon's user id. Malformed JSON is only logged under error tags and starts
 * nothing.
 */
package com.android.ninefun.mmo;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.beldafen.superlib.FunKRPackSdk;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.naver.glink.android.sdk.Glink;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PayRoleTest extends GameTestBase
{
	/**
	 * Single quotes and unquoted keys parse because org.json reads leniently. The price 120000
	 * shows up in the tracking log as 1200.0, so it is divided by 100 on the way.
	 */
	static final String ORDER = "{productId:'gem60',price:120000,productName:'Gems',productDesc:'60 gems',orderNo:'A7',chanelUUID:'u1',"
			+ "roleId:9,serverId:'3',roleLevel:20,serverName:'North',roleName:'Ann'}";
	static final String ROLE = "{roleName:'Ann',roleLevel:20,serverName:'North',serverId:3,gender:1,roleCreateTime:1600000000,weaponType:2,weaponName:'Bow',"
			+ "fightPower:900,guildId:5,guildName:'Oak',guildRoleId:6,guildRoleName:'Elder',guildMasterId:7,guildMasterName:'Bo',friendList:'[]'}";

	/** Pays on the purchase screen that the order opened, as the store answers it. */
	Intent pay()
	{
		game.OpenXUI(appGame.AXT_PAY, ORDER);
		// The extras carry the product id and orderNo, which BillingProcessor also keeps as the
		// developer payload it later writes into the purchase data.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(BillingProcessor.PURCHASE_FLOW_REQUEST_CODE, started.requestCode);
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);
		return started.intent;
	}

	@Test
	public void payAsksBillingTracksAndReportsOnlyAPaidPurchase()
	{
		start(true);
		List<String> heard = new ArrayList<>();
		// The proxy listener records only onPayResult calls: the result (args[0]), plus the
		// signature and purchase data of the OrderData in args[2].
		FunKRPackSdk.getInstance().init(game, (IPackSdkListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IPackSdkListener.class},
				(proxy, method, args) -> {
					if (method.getName().equals("onPayResult"))
						heard.add(args[0] + " " + ((OrderData) args[2]).getSignature() + " " + ((OrderData) args[2]).getPurchaseData());
					return null;
				}));
		Intent request = pay();
		assertEquals("gem60", request.getStringExtra(BillingProcessor.EXTRA_PRODUCT_ID));
		assertEquals("A7", request.getStringExtra(BillingProcessor.EXTRA_DEVELOPER_PAYLOAD));
		assertTrue(logs("IgawAdbrix").get(0).startsWith("purchase: order=A7 product=gem60 name=Gems price=1200.0 "));
		// Without a purchase set beforehand, BillingProcessor reports an error and the listener
		// hears nothing.
		assertTrue(heard.isEmpty());
		// The mark is used up by the next OK result, which stores the product as owned.
		BillingProcessor.setPurchased(game, "gem60", "signature-1");
		pay();
		assertEquals(1, heard.size());
		assertTrue(heard.get(0).startsWith("PAY_SUCCESS signature-1 {"));
		assertTrue(heard.get(0).contains("\"developerPayload\":\"A7\""));
	}

	@Test
	public void eachRoleStatTypeTiesCommunityAndLiveOpsToTheRole() throws Exception
	{
		start(true);
		for (int type = 1; type <= 4; type++)
		{
			game.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, new JSONObject(ROLE).put("statType", type).put("roleId", 700 + type).toString());
			// Worked example: type 1 expects 701 and type 3 expects 703, while type 4 still
			// expects 703, so stat type 4 leaves the ids set by type 3 unchanged.
			String role = String.valueOf(700 + Math.min(type, 3));
			assertEquals(role, Glink.getGameUserId());
			List<String> liveOps = logs("IgawCommon");
			assertEquals("setUserId: " + role, liveOps.get(liveOps.size() - 1));
		}
	}

	@Test
	public void malformedPayOrRoleJsonIsOnlyLogged()
	{
		start(true);
		game.OpenXUI(appGame.AXT_PAY, "{productId:");
		// Syntactically valid JSON lacking the order fields is also logged as a pay error, giving
		// two "pay Err" entries.
		game.OpenXUI(appGame.AXT_PAY, "{productId:'gem60'}");
		game.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "role");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(2, ShadowLog.getLogsForTag("pay Err").size());
		assertEquals(1, ShadowLog.getLogsForTag("submitRoleInfo Err").size());
		assertTrue(logs("IgawAdbrix").isEmpty());
	}
}
