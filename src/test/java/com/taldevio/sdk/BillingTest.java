/*
 * Swaps BillingManager's billingClient, by reflection, for a PlayStore subclass that records each
 * request and keeps each listener, so a test answers later by calling that listener itself. Each
 * test starts the game through Game, calls UnityPrivateTools entry points on Unity's thread, feeds
 * replies back, and checks the JSON that reaches Unity through Game.sdkCallbacks. result, sku and
 * purchase build replies and records in the Play Store's JSON format. Reconnection timing is
 * checked by stepping the clock with Game.idleFor.
 */
package com.taldevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.BuildRunner;

/** Google Play billing through BillingManager, with the Play Store's part played here. */
@RunWith(BuildRunner.class)
public class BillingTest {

    /** Plays the Play Store's billing service: it keeps what BillingManager hands it and answers when told. */
    static class PlayStore extends BillingClient {
        /**
         * Counts startConnection calls, which the reconnect and disconnected-call tests read to
         * see when BillingManager tries again.
         */
        int connections;
        boolean ended;
        /**
         * Returned for every feature; the tests use OK to let BillingManager use
         * queryProductDetailsAsync, and FEATURE_NOT_SUPPORTED to make it fall back to
         * querySkuDetailsAsync.
         */
        int featureAnswer = BillingResponseCode.FEATURE_NOT_SUPPORTED;
        BillingClientStateListener stateListener;
        SkuDetailsParams skuQuery;
        SkuDetailsResponseListener skuListener;
        int productQueries;
        int launches;
        /**
         * One entry per purchase query: the type string for the old overload, "product" for the
         * params overload.
         */
        final List<String> purchaseQueries = new ArrayList<>();
        final List<ConsumeResponseListener> consumeListeners = new ArrayList<>();
        AcknowledgePurchaseResponseListener acknowledgeListener;

        /**
         * Reports CLOSED only after endConnection, which is how the manager can tell after
         * destroyIAP that this client must be replaced rather than started again.
         */
        @Override public int getConnectionState() { return ended ? ConnectionState.CLOSED : ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return result(featureAnswer); }
        /**
         * Counts launches and reports OK at once; the purchase itself arrives only when the test
         * calls onPurchasesUpdated.
         */
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { launches++; return result(0); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(0); }
        /**
         * Keeps the listener without answering, so the test decides when the acknowledgement
         * succeeds.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { acknowledgeListener = l; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { consumeListeners.add(l); }
        @Override public void endConnection() { ended = true; }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { productQueries++; }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { purchaseQueries.add("product"); }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { purchaseQueries.add(type); }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { skuQuery = p; skuListener = l; }
        /**
         * Keeps only the latest listener, so connect answers the most recent connection attempt.
         */
        @Override public void startConnection(BillingClientStateListener l) { connections++; stateListener = l; }
        @Override public boolean isReady() { return !ended; }
    }

    /**
     * The debug message carries the code, e.g. result(3) gives "code 3".
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("code " + code).build();
    }

    /**
     * The price text is derived from micros: 990000 / 1e6 gives "$0.99", and 4990000 gives
     * "$4.99".
     */
    static SkuDetails sku(String id, String type, long micros) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", id).put("type", type).put("price", "$" + micros / 1e6)
                .put("price_amount_micros", micros).put("price_currency_code", "USD").put("title", id).toString());
    }

    static Purchase purchase(String id, String token, String order, int state) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA." + token).put("packageName", "com.special.thewolfgame")
                .put("productId", id).put("purchaseTime", 1).put("purchaseState", state).put("purchaseToken", token)
                .put("obfuscatedAccountId", order).put("acknowledged", false).toString(), "sig-" + token);
    }

    /**
     * Set afresh by initIap for the tests that use it.
     */
    private UnityPrivateTools game;
    private BillingManager manager;
    private PlayStore store;

    /** Starts the game with the Play Store played here, and inits billing as Unity does. */
    private void initIap(boolean useProducts, int featureAnswer) {
        game = Game.start();
        // Takes the manager the game has already created and replaces its client before initIAP
        // runs, so every connection request lands in PlayStore.
        manager = ReflectionHelpers.getStaticField(UnityPrivateTools.class, "billingManager");
        store = new PlayStore();
        store.featureAnswer = featureAnswer;
        ReflectionHelpers.setField(manager, "billingClient", store);
        // IsUseIapProduct asks for the product-details API; productApiOnlyWhenSupportedAndAsked
        // shows it is used only when featureAnswer is also OK.
        Game.unity(() -> game.initIAP("{\"IsUseIapProduct\":" + useProducts + "}"));
    }

    /**
     * Completes the pending connection with OK through the latest kept listener, so it must follow
     * initIap or a reconnect attempt.
     */
    private void connect() {
        store.stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
    }

    /**
     * Uses the library's real client with no Play Store present; the InitIAP callback is awaited
     * because it comes asynchronously, and code 3 is BILLING_UNAVAILABLE.
     */
    @Test
    public void realLibraryAnswersThatBillingIsUnavailable() throws Exception {
        UnityPrivateTools game = Game.start();
        Game.unity(() -> game.initIAP("{\"IsUseIapProduct\":true}"));
        Game.await(() -> !Game.sdkCallbacks("InitIAP").isEmpty());
        assertEquals(3, Game.sdkCallbacks("InitIAP").get(0).getInt("code"));
    }

    @Test
    public void detailsPurchaseAndConsume() throws Exception {
        initIap(true, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        connect();
        assertEquals(0, Game.sdkCallbacks("InitIAP").get(0).getInt("code"));

        // With the feature unsupported, the manager sends the listed ids as one in-app SKU query.
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_100\"]"));
        assertEquals(Collections.singletonList("gem_100"), store.skuQuery.getSkusList());
        assertEquals(BillingClient.SkuType.INAPP, store.skuQuery.getSkuType());
        // The test answers on the Play Store's behalf through the kept listener.
        store.skuListener.onSkuDetailsResponse(result(0), Arrays.asList(sku("gem_100", "inapp", 990000)));
        String data = Game.sdkCallbacks("GetAllProductInfo").get(0).getString("data");
        assertEquals("gem_100", new org.json.JSONArray(data).getJSONObject(0).getString("productId"));

        Game.unity(() -> game.buyProduct("{\"productId\":\"gem_100\",\"payload\":\"order-1\"}"));
        assertEquals(1, store.launches);
        manager.onPurchasesUpdated(result(0), Arrays.asList(purchase("gem_100", "tok-1", "order-1", 0)));
        JSONObject bought = Game.sdkCallbacks("HandlePurchase").get(0);
        assertEquals("order-1", bought.getString("gameServerOrderId"));
        assertEquals("GPA.tok-1", bought.getString("googleOrderId"));
        // 0.99 comes from the cached SKU's 990000 micros, since the purchase record has no price.
        assertEquals("0.99", bought.getString("price"));
        assertEquals("USD", bought.getString("currency"));
        assertEquals("gem_100", bought.getString("productId"));

        Game.unity(() -> game.consumePurchaseByGameServerOrderId("order-1"));
        store.consumeListeners.get(0).onConsumeResponse(result(0), "tok-1");
        JSONObject consumed = Game.sdkCallbacks("ConsumeResponse").get(0);
        assertEquals("GPA.tok-1", consumed.getString("googleOrderId"));
        assertEquals("gem_100", consumed.getString("productId"));

        // A second consume of the same order finds nothing, because a successful consume drops the
        // purchase; Unity gets code -1 and "no purchase info," plus the id.
        Game.unity(() -> game.consumePurchaseByGameServerOrderId("order-1"));
        JSONObject error = Game.sdkCallbacks("CollectError").get(0);
        assertEquals(-1, error.getInt("code"));
        assertEquals("no purchase info,order-1", error.getString("extraInfo"));

        // After destroyIAP the next initIAP must build a new client, so the old PlayStore still
        // counts 1 connection and the manager's field points elsewhere.
        Game.unity(game::destroyIAP);
        assertTrue(store.ended);
        Game.unity(() -> game.initIAP("{\"IsUseIapProduct\":false}"));
        assertEquals("a closed client is not started again", 1, store.connections);
        assertNotSame(store, ReflectionHelpers.getField(manager, "billingClient"));
    }

    @Test
    public void productApiOnlyWhenSupportedAndAsked() {
        // With the feature OK and products asked for, in-app and subscription details each go
        // through queryProductDetailsAsync, one call apiece.
        initIap(true, BillingClient.BillingResponseCode.OK);
        connect();
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_100\"]"));
        assertEquals(1, store.productQueries);
        Game.unity(() -> game.getAllSubsProductsInfo("[\"vip\"]"));
        assertEquals(2, store.productQueries);

        // Re-init without products, so the subscription query goes back to the SKU API and
        // productQueries stays at 2.
        Game.unity(() -> game.initIAP("{\"IsUseIapProduct\":false}"));
        connect();
        Game.unity(() -> game.getProductsInfo("[\"vip\"]", "subs"));
        assertEquals(2, store.productQueries);
        assertEquals(BillingClient.SkuType.SUBS, store.skuQuery.getSkuType());
    }

    /**
     * A disconnect reports -100 to InitIAP and retries after 1000 ms. A second failure doubles the
     * wait: nothing happens at 1999 ms, and the retry comes at 2000 ms. A successful setup resets
     * the wait to 1000 ms, so the fourth connection follows exactly 1000 ms after the next
     * disconnect.
     */
    @Test
    public void reconnectBacksOffAndStartsAgainAfterASetup() throws Exception {
        initIap(false, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        connect();
        store.stateListener.onBillingServiceDisconnected();
        assertEquals(-100, Game.sdkCallbacks("InitIAP").get(1).getInt("code"));
        Game.idleFor(999);
        assertEquals(1, store.connections);
        Game.idleFor(1);
        assertEquals(2, store.connections);

        store.stateListener.onBillingServiceDisconnected();
        Game.idleFor(1999);
        assertEquals(2, store.connections);
        Game.idleFor(1);
        assertEquals(3, store.connections);

        connect();
        store.stateListener.onBillingServiceDisconnected();
        Game.idleFor(1000);
        assertEquals(4, store.connections);
    }

    /**
     * Calls made before setup only ask for a connection. The initIap start plus two calls gives 3
     * starts, with no query sent.
     */
    @Test
    public void callsWhileDisconnectedOnlyConnect() {
        initIap(false, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        Game.unity(() -> game.queryPurchases(""));
        Game.unity(() -> game.getProductsInfo("[\"gem_100\"]", "inapp"));
        assertEquals(3, store.connections);
        assertTrue(store.purchaseQueries.isEmpty());
        assertEquals(null, store.skuQuery);

        // Once connected, an empty type queries in-app purchases first, then subscriptions.
        connect();
        Game.unity(() -> game.queryPurchases(""));
        assertEquals(Arrays.asList("inapp", "subs"), store.purchaseQueries);
    }

    /**
     * Only the first successful details reply is cached, so the later 1990000-micros reply leaves
     * the price at 0.99. Each failure reaches Unity as one CollectError naming its handler, in
     * this order: a SERVICE_UNAVAILABLE details reply, the pending tok-3, a cancelled purchase
     * flow, a failed consume carrying the Google order id, and an unknown token.
     */
    @Test
    public void firstDetailsAreKeptAndFailuresGoToCollectError() throws Exception {
        initIap(false, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        connect();
        Game.unity(() -> game.getAllInAppProductsInfo("[\"gem_100\"]"));
        store.skuListener.onSkuDetailsResponse(result(0), Arrays.asList(sku("gem_100", "inapp", 990000)));
        store.skuListener.onSkuDetailsResponse(result(0), Arrays.asList(sku("gem_100", "inapp", 1990000)));
        store.skuListener.onSkuDetailsResponse(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), null);

        // tok-2 is purchased and goes to HandlePurchase; tok-3 is pending (state 4) and becomes a
        // handlePurchase error.
        manager.onPurchasesUpdated(result(0), Arrays.asList(purchase("gem_100", "tok-2", "order-2", 0), purchase("gem_100", "tok-3", "order-3", 4)));
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("0.99", Game.sdkCallbacks("HandlePurchase").get(0).getString("price"));

        Game.unity(() -> game.consumePurchaseByToken("tok-2"));
        store.consumeListeners.get(0).onConsumeResponse(result(BillingClient.BillingResponseCode.ERROR), "tok-2");
        Game.unity(() -> game.consumePurchaseByToken("tok-9"));

        List<JSONObject> errors = Game.sdkCallbacks("CollectError");
        assertEquals("onSkuDetailsResponse", errors.get(0).getString("handlerName"));
        assertEquals(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, errors.get(0).getInt("code"));
        assertEquals("handlePurchase", errors.get(1).getString("handlerName"));
        assertEquals("onPurchasesUpdated", errors.get(2).getString("handlerName"));
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, errors.get(2).getInt("code"));
        assertEquals("onConsumeResponse", errors.get(3).getString("handlerName"));
        assertEquals("GPA.tok-2", errors.get(3).getString("extraInfo"));
        assertEquals("no purchase info,tok-9", errors.get(4).getString("extraInfo"));

        // The purchase whose consume failed is still held, so consumePurchaseAll sends one new
        // consume request.
        Game.unity(() -> game.consumePurchaseAll(""));
        assertEquals("a failed consume can be tried again", 2, store.consumeListeners.size());
    }

    /**
     * A subscription found by queryPurchases is acknowledged, not consumed, and Unity still gets
     * ConsumeResponse once the acknowledgement answers OK.
     */
    @Test
    public void subscriptionIsAcknowledgedNotConsumed() throws Exception {
        initIap(false, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        connect();
        Game.unity(() -> game.getAllSubsProductsInfo("[\"vip\"]"));
        store.skuListener.onSkuDetailsResponse(result(0), Arrays.asList(sku("vip", "subs", 4990000)));
        Game.unity(() -> game.queryPurchases(""));
        // Hands the query reply straight to the manager, as the Play Store's listener callback
        // would.
        manager.onQueryPurchasesResponse(result(0), Arrays.asList(purchase("vip", "tok-4", "order-4", 0)));
        Game.unity(() -> game.consumePurchaseByToken("tok-4"));
        assertTrue(store.consumeListeners.isEmpty());
        assertNotNull(store.acknowledgeListener);
        store.acknowledgeListener.onAcknowledgePurchaseResponse(result(0));
        assertEquals("vip", Game.sdkCallbacks("ConsumeResponse").get(0).getString("productId"));
    }
}
