/*
 * Runs the app under the flexion application id and checks that UnityPrivateTools starts on
 * Flexion billing: a Flexion manager is set, there is no Google billing manager and no Wechat
 * manager. The test fills Flexion.ITEMS as the store catalog, and paidStore swaps the manager's
 * billing service for PaidStore, which catches purchase callbacks so the test can fire results
 * itself. Results reach Unity as SDK callbacks named InitIAP, GetAllProductInfo, HandlePurchase,
 * ConsumeResponse and CollectError. Purchases and consumes are matched through caches keyed by
 * token and by game server order id.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flexionmobile.sdk.Flexion;
import com.flexionmobile.sdk.billing.BillingError;
import com.flexionmobile.sdk.billing.FlexionBillingServiceAsync;
import com.flexionmobile.sdk.billing.Item;
import com.flexionmobile.sdk.billing.ItemType;
import com.flexionmobile.sdk.billing.OnConsumeFinishedCallback;
import com.flexionmobile.sdk.billing.OnPurchaseFinishedCallback;
import com.flexionmobile.sdk.billing.OnQueryBillingSupportedCallback;
import com.flexionmobile.sdk.billing.OnQueryGetPurchasesFinishedCallback;
import com.flexionmobile.sdk.billing.OnQueryItemDetailsFinishedCallback;
import com.flexionmobile.sdk.billing.Purchase;
import com.flexionmobile.sdk.billing.PurchaseState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import start.BuildRunner;

/** The flexion build: start and Flexion billing, reached by reflection. */
@RunWith(BuildRunner.class)
@BuildRunner.AppId("com.special.thewolfgame.flexion")
public class FlexionBuildTest {

    /** A paying Flexion store, played by the test: it completes purchases and consumes. */
    static class PaidStore implements FlexionBillingServiceAsync {
        /**
         * The service FlexionManager created; it never completes a purchase, as the first test
         * shows, and it fails a consume, as the last test shows.
         */
        final FlexionBillingServiceAsync unpaid;
        OnPurchaseFinishedCallback purchaseCallback;
        String payload;

        PaidStore(FlexionBillingServiceAsync unpaid) {
            this.unpaid = unpaid;
        }

        @Override public void isBillingSupported(ItemType t, OnQueryBillingSupportedCallback c) { unpaid.isBillingSupported(t, c); }
        @Override public void getItemDetails(ItemType t, List<String> ids, OnQueryItemDetailsFinishedCallback c) { unpaid.getItemDetails(t, ids, c); }
        /**
         * Only records the payload and callback, so the test chooses when and how the purchase
         * ends.
         */
        @Override public void launchPurchaseFlow(Activity a, String id, ItemType t, String payload, OnPurchaseFinishedCallback c) {
            this.payload = payload;
            purchaseCallback = c;
        }
        @Override public void getPurchases(ItemType t, List<String> ids, OnQueryGetPurchasesFinishedCallback c) { unpaid.getPurchases(t, ids, c); }
        /**
         * Every consume succeeds at once.
         */
        @Override public void consumePurchase(String token, OnConsumeFinishedCallback c) { c.onSuccess(); }
        @Override public void dispose() { unpaid.dispose(); }
    }

    private UnityPrivateTools startFlexion() {
        UnityPrivateTools game = Game.start();
        // These items supply the prices and currency in the replies, for example "1.99" and "EUR"
        // for gem_100 in HandlePurchase.
        Flexion.ITEMS.put("gem_100", new Item("gem_100", "€1.99", 1990000, "EUR"));
        Flexion.ITEMS.put("gem_500", new Item("gem_500", "€7.99", 7990000, "EUR"));
        Game.unity(() -> game.initIAP("{\"IsUseIapProduct\":true}"));
        return game;
    }

    /** Puts the paying store in place of the unpaid one that FlexionManager made. */
    private static PaidStore paidStore() {
        // Must run after startFlexion, so the manager and its billingService already exist.
        Object manager = ReflectionHelpers.getStaticField(UnityPrivateTools.class, "flexionManager");
        PaidStore store = new PaidStore(ReflectionHelpers.getField(manager, "billingService"));
        ReflectionHelpers.setField(manager, "billingService", store);
        return store;
    }

    @Test
    public void flexionBuildStartsWithFlexionBillingAndAnUnpaidStore() throws Exception {
        UnityPrivateTools game = startFlexion();
        assertEquals("com.special.thewolfgame.flexion", game.getPackageName());
        assertNotNull(ReflectionHelpers.getStaticField(UnityPrivateTools.class, "flexionManager"));
        assertNull(ReflectionHelpers.getStaticField(UnityPrivateTools.class, "billingManager"));
        assertNull(WechatManager.Instance());

        JSONObject init = Game.sdkCallbacks("InitIAP").get(0);
        assertEquals(0, init.getInt("code"));
        // The init reply has code 0, and Google Play services availability is reported once.
        assertEquals(1, Game.sdkCallbacks("IsGooglePlayServicesAvailable").size());

        // gem_900 is not in the catalog, so only gem_100 comes back.
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_100\",\"gem_900\"]"));
        JSONArray items = new JSONArray(Game.sdkCallbacks("GetAllProductInfo").get(0).getString("data"));
        assertEquals(1, items.length());
        assertEquals("€1.99", items.getJSONObject(0).getString("price"));

        Game.unity(() -> game.buyProduct("{\"productId\":\"gem_100\",\"payload\":\"order-1\"}"));
        // With the unpaid store the purchase never completes, so no HandlePurchase is sent.
        Game.unity(() -> game.queryPurchases(""));
        assertTrue(Game.sdkCallbacks("HandlePurchase").isEmpty());
    }

    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        UnityPrivateTools game = startFlexion();
        PaidStore store = paidStore();
        Game.unity(() -> game.getProductsInfo("[\"gem_100\"]", "inapp"));
        Game.unity(() -> game.buyProduct("{\"productId\":\"gem_100\",\"payload\":\"order-1\"}"));
        assertEquals("order-1", store.payload);

        // The success callback is reported with the catalog price and currency, the payload as
        // game server order id, and the signature.
        store.purchaseCallback.onSuccess(new Purchase("FX.1", "gem_100", ItemType.IN_APP, PurchaseState.PURCHASED, "tok-1", "order-1", "sig"));
        JSONObject bought = Game.sdkCallbacks("HandlePurchase").get(0);
        assertEquals("1.99", bought.getString("price"));
        assertEquals("EUR", bought.getString("currency"));
        assertEquals("order-1", bought.getString("gameServerOrderId"));
        assertEquals("sig", bought.getString("signature"));

        // Consuming by token answers with the Flexion order id. The purchase is then gone from
        // both caches, so consuming by game server order id sends nothing more.
        Game.unity(() -> game.consumePurchaseByToken("tok-1"));
        assertEquals("FX.1", Game.sdkCallbacks("ConsumeResponse").get(0).getString("googleOrderId"));
        Game.unity(() -> game.consumePurchaseByGameServerOrderId("order-1"));
        assertEquals("consumed purchases leave both caches", 1, Game.sdkCallbacks("ConsumeResponse").size());
    }

    @Test
    public void repliesListEveryCachedItemAndErrorsCarryTheirCodes() throws Exception {
        UnityPrivateTools game = startFlexion();
        PaidStore store = paidStore();
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_100\"]"));
        // The catalog price changes after the first fetch, but the second reply still lists
        // gem_100 at the cached €1.99 next to the new gem_500.
        Flexion.ITEMS.put("gem_100", new Item("gem_100", "€2.99", 2990000, "EUR"));
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_500\",\"gem_100\"]"));
        JSONArray second = new JSONArray(Game.sdkCallbacks("GetAllProductInfo").get(1).getString("data"));
        assertEquals(2, second.length());
        for (int i = 0; i < 2; i++) {
            JSONObject item = second.getJSONObject(i);
            assertEquals(item.getString("productId").equals("gem_100") ? "€1.99" : "€7.99", item.getString("price"));
        }

        Game.unity(() -> game.buyProduct("{\"productId\":\"gem_100\",\"payload\":\"order-2\"}"));
        // A cancel is reported with code 1 and ITEM_ALREADY_OWNED with code 7.
        store.purchaseCallback.onUserCanceled();
        store.purchaseCallback.onError(new BillingError(BillingError.ResponseType.ITEM_ALREADY_OWNED, "owned"));
        List<JSONObject> errors = Game.sdkCallbacks("CollectError");
        assertEquals(1, errors.get(0).getInt("code"));
        assertEquals(7, errors.get(1).getInt("code"));

        // Putting back the unpaid store makes the consume fail. The failure is reported under
        // onConsumeResponse with the Flexion order id and the ITEM_NOT_OWNED ordinal.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(UnityPrivateTools.class, "flexionManager"), "billingService", store.unpaid);
        store.purchaseCallback.onSuccess(new Purchase("FX.2", "gem_100", ItemType.IN_APP, PurchaseState.PURCHASED, "tok-2", "order-2", "sig"));
        Game.unity(() -> game.consumePurchaseAll(""));
        JSONObject failed = Game.sdkCallbacks("CollectError").get(2);
        assertEquals("onConsumeResponse", failed.getString("handlerName"));
        assertEquals("FX.2", failed.getString("extraInfo"));
        assertEquals(BillingError.ResponseType.ITEM_NOT_OWNED.ordinal(), failed.getInt("code"));
        // A pending purchase is not consumed, so no ConsumeResponse is ever sent.
        store.purchaseCallback.onPending(new Purchase("FX.3", "gem_500", ItemType.IN_APP, PurchaseState.PENDING, "tok-3", "order-3", "sig"));
        assertEquals(Collections.emptyList(), Game.sdkCallbacks("ConsumeResponse"));
    }
}
