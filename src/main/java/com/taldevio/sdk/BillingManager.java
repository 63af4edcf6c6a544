/*
 * Bridges the Play Billing client to a Unity game. The game calls in to connect, load product
 * details, buy, and consume or acknowledge, and results and errors go back as JSON strings sent to
 * one Unity object. Each flow has two paths, the older SKU calls and the newer product-details
 * calls, and CheckIsSupportProduct picks one on every call from a flag found at setup and a flag
 * passed to create. Product details from a query are cached by id; they are needed before a
 * purchase can be launched or consumed, and they supply the price sent with each purchase.
 * Purchases are cached by token and by the account id carried into the billing flow, so the game
 * can consume by either key. create must run first, and until setup succeeds the query and launch
 * calls only restart the connection and drop the request.
 */
package com.taldevio.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for client events, setup, SKU details, product details and
 * purchase queries, so `this` is passed to every async call and all replies come back to the
 * overrides below.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener,ProductDetailsResponseListener, PurchasesResponseListener {
    private final static String LOG_TAG = "BillingManager";
    private final static String U3D_OBJ = "SDKListener";
    private final Activity mActivity;
    /**
     * Static and bound to the main looper, so reconnect attempts run on the UI thread; each retry
     * is posted with the manager as its token so destroy can cancel only this manager's retries.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper()); //支付SDK客户端重试策略
    /**
     * True only after a setup result of OK; the query and launch entry points check it and
     * reconnect instead of calling the client when it is false.
     */
    private boolean isInit;
    /**
     * Static, so it is shared by every instance; it is rewritten on each setup result from the
     * PRODUCT_DETAILS feature check.
     */
    private static boolean IsSupportProduct;
    /**
     * Static and set from the argument to create; it is the caller's opt-in to the product-details
     * path, not a device capability.
     */
    private static boolean IsUseIapProduct; // 是否支持Product

    /**
     * Stays null until create builds it, so create must run before any other method that touches
     * the client.
     */
    private BillingClient billingClient = null; //IAP SDK客户端
    /**
     * Rebuilt from the JSON id array on each SKU in-app query and handed to the query params.
     */
    private List<String> inAppList = new ArrayList<>(); // 所有inApp商品id sku
    /**
     * Rebuilt on each product-path in-app query; every entry carries the INAPP type.
     */
    private List<QueryProductDetailsParams.Product> inAppProductList = new ArrayList<>(); // 所有inApp商品id Product
    /**
     * Rebuilt on each SKU subscription query.
     */
    private List<String> subsList = new ArrayList<>(); // 所有订阅商品id sku
    /**
     * Rebuilt on each product-path subscription query; every entry carries the SUBS type.
     */
    private List<QueryProductDetailsParams.Product> subsProductList = new ArrayList<>(); // 所有订阅商品id Product
    /**
     * Keyed by SKU id; filled by onSkuDetailsResponse, read when launching, reporting and
     * consuming on the SKU path.
     */
    private Map<String, SkuDetails> allSkuDetailsMap = new HashMap<>(); //所有Sku商品详情
    /**
     * Keyed by product id; filled by onProductDetailsResponse, read on the product path for
     * launch, price reporting and choosing consume versus acknowledge.
     */
    private Map<String, ProductDetails> allProductDetailsMap = new HashMap<>(); //所有Product商品详情

    /**
     * Holds one JSON string per product from the latest details response only; it is emptied at
     * the start of each non-empty response.
     */
    private List<String> productsJsonInfo = new ArrayList<>(); // 用于发回unity的商品明细Info

    /**
     * Purchases with a consume request still waiting for its reply, so a second request for the
     * same purchase is skipped.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>(); // Consume in progress product
    /**
     * Keyed by purchase token; an entry stays until a consume succeeds or clearData runs.
     */
    private Map<String, Purchase> allPurchaseMap = new HashMap<>(); // 所有购买成功未消耗商品
    /**
     * Keyed by the account id that the billing flow stored on the purchase, which the start
     * methods fill with the game server order id.
     */
    private Map<String, Purchase> allPurchaseGameServerMap = new HashMap<>(); // CP下发订单id映射购买

    // 首次重试时间 RECONNECT_TIMER_START_MILLISECONDS
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    // Billing客户端断开连接时，重试拉起的时间最大为15分钟
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L; // 15 mins

    // 首次开始重试时间为1s
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;

    /**
     * Only stores the activity, which is later used to build the client and to host the purchase
     * screen; no connection is made here.
     */
    public BillingManager(final Activity activity) {
        mActivity = activity;
    }

    /**
     * Empties every cache; afterwards products must be queried again before a purchase can launch,
     * and purchases must be queried again before they can be consumed by token or order id.
     */
    public void clearData()
    {
        inAppList.clear();
        inAppProductList.clear();
        subsList.clear();
        subsProductList.clear();
        allSkuDetailsMap.clear();
        allProductDetailsMap.clear();
        productsJsonInfo.clear();

        purchaseConsumptionInProcess.clear();
        allPurchaseMap.clear();
        allPurchaseGameServerMap.clear();
    }

    // Creates a new client and starts setting up a connection
    public void create(boolean IsUseIapProductParam)  {
        // Because the caches are cleared, calling create again also discards previously loaded
        // details and known purchases.
        clearData(); // Clear all IAP data.

        // Stored before connecting so the path choice is in place by the time
        // onBillingSetupFinished reports the support flag.
        IsUseIapProduct = IsUseIapProductParam;
        // The client is built on the first call and again once destroy has closed it; other calls
        // reuse it and only reconnect.
        if(null == billingClient || billingClient.getConnectionState() == BillingClient.ConnectionState.CLOSED){
            // The library requires pending-purchase support to be enabled to build the client;
            // setting this manager as listener routes purchase results to onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(mActivity)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
        }
        // The outcome arrives asynchronously in onBillingSetupFinished, or in
        // onBillingServiceDisconnected if the service is lost.
        billingClient.startConnection(this); // 开始连接
    }

    /**
     * A pending reconnect of this manager is dropped. Connection is ended only if setup succeeded;
     * isInit then routes later calls to reconnect.
     */
    public void destroy() {
        // Passing the manager as token removes only retries posted by
        // retryBillingServiceConnectionWithExponentialBackoff for this instance.
        handler.removeCallbacksAndMessages(this);
        if (isInit) {
            // After endConnection the client reports CLOSED, so the next create builds a fresh
            // client rather than reusing this one.
            billingClient.endConnection();
            isInit = false;
        }
    }

    /** -------------------------------------------Start Connection Listener-----------------------------**/
    public boolean CheckIsSupportProduct(){
        // For example, on a device that supports product details but with create(false), this is
        // false and every flow takes the SKU path.
        return IsSupportProduct && IsUseIapProduct; // 客户端支持Product且启用Product时才使用Product接口
    }

    // Callback from billing client onBillingServiceDisconnected
    @Override
    public void onBillingServiceDisconnected() {
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onBillingServiceDisconnected: 与IAP_SDK断开连接");
        // Clearing the flag makes later queries and launches reconnect instead of using the lost
        // connection.
        isInit = false;  // 置客户端状态为未初始化
        // Schedules one reconnect at the current backoff delay; if that attempt also disconnects,
        // this callback runs again and the delay doubles.
        retryBillingServiceConnectionWithExponentialBackoff();
        // The game is told of the loss through the same InitIAP message used for setup results,
        // with -100 as the code.
        sendInitStateToUnity(-100,"onBillingServiceDisconnected"); // IAP_SDK断开连接，初始化失败，不可用
    }

    // Callback from billing client onBillingSetupFinished
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        String message  = billingResult.getDebugMessage();
        if (SDKLog.IsDebug)
            SDKLog.d(LOG_TAG, "onBillingSetupFinished: " + code + " " + message );
        if (code == BillingClient.BillingResponseCode.OK) {
            // A successful setup resets the backoff, so the next disconnection waits 1 s again
            // instead of continuing from the last delay.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
            isInit = true;
        }
        else{
            isInit = false;  // Init error
        }

        // The support flag is refreshed on every setup result, success or not, so the path choice
        // always follows the latest connection.
        BillingResult ans = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
        if (ans.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            IsSupportProduct = true;
        }
        else{
            IsSupportProduct = false;
        }

        if (SDKLog.IsDebug) {
            SDKLog.d(LOG_TAG, "create: is SupportProduct = " + IsSupportProduct + " " + ans.getResponseCode()+ " "+ ans.getDebugMessage());
        }

        SDKLog.d(LOG_TAG, "CheckIsSupportProduct = " + CheckIsSupportProduct());
        // The raw response code goes to the game, so 0 (OK in the library) means ready and any
        // other value means the billing calls will keep reconnecting.
        sendInitStateToUnity(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    /**
     * The wait used is the current delay, which is then doubled for next time: 1 s, 2 s, 4 s and
     * so on up to 512 s; the next doubling to 1024 s is cut to 900 s, so the eleventh and later
     * retries each wait 15 minutes.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        // postAtTime uses uptime, so time spent in deep sleep does not count toward the delay.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The retry reuses the same client and listener, so its result again lands in
                // onBillingSetupFinished or onBillingServiceDisconnected.
                billingClient.startConnection(BillingManager.this);
            }
        }, this, SystemClock.uptimeMillis() + reconnectMilliseconds);
        // The cap keeps the delay at 15 minutes, which also stops repeated doubling from growing
        // without bound.
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /** -------------------------------------------End Connection Listener-----------------------------**/

    /**------------------------------------Start Purchase Query Callback-----------------------------**/
    public void queryPurchases() {
        // When not connected the request is dropped after starting a connection; the caller has to
        // ask again once InitIAP reports success.
        if(!isInit){
            billingClient.startConnection(this);
            return;
        }

        if(CheckIsSupportProduct()){
            _queryPurchasesProduct();
        }else{
            _queryPurchases();
        }
    }

    /**
     * Two independent async queries; each reply comes back separately through
     * onQueryPurchasesResponse, so the game can receive HandlePurchase messages from two
     * callbacks.
     */
    public void _queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }
    /**
     * Same as the SKU version but with typed params; the order in which the two replies arrive is
     * not fixed by this code.
     */
    public void _queryPurchasesProduct() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
    }

    /**------------------------------------Start Query Products Info-----------------------------**/
    public void getProductsInfo( String ProductJson , String ProductType) {
        // As with queryPurchases, a request made before setup succeeds is not queued, only a
        // connection is started.
        if (!isInit) {
            billingClient.startConnection(BillingManager.this);
            return;
        }
        _getProductsInfo(ProductJson, ProductType);
    }
    /**
     * Only a type equal to the INAPP constant goes to the in-app branch; any other string is
     * treated as a subscription request.
     */
    public void _getProductsInfo( String ProductJson , String ProductType) {
        if(ProductType.equals(BillingClient.SkuType.INAPP)){
            getAllInAppProductsInfo(ProductJson);
        }else{
            getAllSubsInfo(ProductJson);
        }
    }

    /**------------------------------------IN APP -----------------------------**/
    public void getAllInAppProductsInfo(String AllInAppProductsIdJson)
    {
        // The path is chosen when the query is made, and the reply fills only the cache of that
        // path.
        if(CheckIsSupportProduct()){
            getAllInAppProductsDetailsList(AllInAppProductsIdJson);
        }else{
            getAllInAppSkuDetailsList(AllInAppProductsIdJson);
        }
    }

    // 查询所有inApp商品详情
    public void getAllInAppSkuDetailsList(String AllInAppProductsIdJson) {
        // Expects a JSON array of id strings, for example ["gem_10","gem_50"], which becomes a
        // two-entry list.
        inAppList.clear();
        try{
            // On malformed JSON the exception is only printed, so no query runs and the game
            // receives no reply at all.
            JSONArray AllInAppProductsId = new JSONArray(AllInAppProductsIdJson);
            for (int i=0; i<AllInAppProductsId.length(); i++) {
                inAppList.add(AllInAppProductsId.getString(i));
            }
            if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "getAllInAppSkuDetailsList product list = " + inAppList.toString()); // 所有商品ID集合
            SkuDetailsParams.Builder inParamsBuilder = SkuDetailsParams.newBuilder();
            inParamsBuilder.setSkusList(inAppList).setType(BillingClient.SkuType.INAPP);
            // The reply arrives in onSkuDetailsResponse, which caches the details and sends them
            // to the game.
            billingClient.querySkuDetailsAsync(inParamsBuilder.build(), this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Each id becomes a typed Product entry, because the product-details query needs a type per
     * product rather than one for the whole request.
     */
    public void getAllInAppProductsDetailsList(String AllInAppProductsIdJson)
    {
        inAppProductList.clear();
        try{
            JSONArray AllInAppProductsId = new JSONArray(AllInAppProductsIdJson);
            for (int i=0; i<AllInAppProductsId.length(); i++) {
                inAppProductList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AllInAppProductsId.getString(i))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                );
            }

            if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "getAllInAppProductsDetailsList product list = " + inAppProductList.toString()); // 所有商品ID集合

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(inAppProductList)
                            .build();

            // The reply arrives in onProductDetailsResponse.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**------------------------------------SUBS -----------------------------**/
    public void getAllSubsInfo(String AllSubsProductsIdJson) {
        // Mirrors getAllInAppProductsInfo for subscription ids.
        if(CheckIsSupportProduct()){
            getAllSubsProductDetails(AllSubsProductsIdJson);
        }else{
            getAllSubsSkuDetails(AllSubsProductsIdJson);
        }
    }

    /**
     * Same JSON array format as the in-app query; only the SUBS type differs.
     */
    public void getAllSubsSkuDetails(String AllSubsProductsIdJson){
        subsList.clear();

        try{
            JSONArray AllSubsProductsId = new JSONArray(AllSubsProductsIdJson);
            for (int i=0; i<AllSubsProductsId.length(); i++) {
                subsList.add(AllSubsProductsId.getString(i));
            }
            if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "getAllSubsSkuDetails = " + subsList.toString());
            SkuDetailsParams.Builder subParamsBuilder = SkuDetailsParams.newBuilder();
            subParamsBuilder.setSkusList(subsList).setType(BillingClient.SkuType.SUBS);
            // Shares onSkuDetailsResponse with in-app queries, so both kinds end up in the same
            // details map.
            billingClient.querySkuDetailsAsync(subParamsBuilder.build(), this);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void getAllSubsProductDetails(String AllSubsProductsIdJson){
        // Entries are typed SUBS so the reply lists subscription details with their offers.
        subsProductList.clear();
        try{
            JSONArray AllSubsProductsId = new JSONArray(AllSubsProductsIdJson);
            for (int i=0; i<AllSubsProductsId.length(); i++) {
                subsProductList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AllSubsProductsId.getString(i))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                );
            }
            if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "getAllSubsProductDetails List = " + subsProductList.toString()); // 所有商品ID集合

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(subsProductList)
                            .build();

            // Shares onProductDetailsResponse with in-app queries.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    // 获取单个商品信息
    public SkuDetails getSkuDetailsByProductId(String productId)
    {
        // Returns null both when nothing has been loaded and when the id is not cached; callers
        // treat either as an unknown product.
        if(allSkuDetailsMap != null && allSkuDetailsMap.size() > 0 ){
            return allSkuDetailsMap.get(productId);
        }
        return null;
    }
    public ProductDetails getProductDetailsByProductId(String productId)
    {
        // Same lookup for the product-details cache.
        if(allProductDetailsMap != null && allProductDetailsMap.size() > 0 ){
            return allProductDetailsMap.get(productId);
        }
        return null;
    }

    /** --------------------------------------Start Purchase--------------------------------**/
    public void startBilling(String ProductId, String GameServerOrderId){ //游戏客户端请求购买商品
        // The path is chosen again at purchase time; details are looked up only in the cache of
        // the chosen path, so the product must have been loaded on that same path.
        if(CheckIsSupportProduct()){
            _startProductBilling(ProductId, GameServerOrderId);
        }else{
            _startSkuBilling(ProductId, GameServerOrderId);
        }
    }

    public void _startSkuBilling(String ProductId, String GameServerOrderId){ //游戏客户端请求购买商品
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "_startSkuBilling: "+ ProductId + " " + GameServerOrderId);
        SkuDetails skuDetails = getSkuDetailsByProductId(ProductId);
        // An unknown product only logs; the game gets no message and no flow is launched.
        if(skuDetails == null){
            if (SDKLog.IsDebug) SDKLog.w(LOG_TAG, "_startSkuBilling: no product in google id = " + ProductId);
            return;
        }

        // The game server order id is stored on the purchase as its account id, which
        // handlePurchase later reads to key allPurchaseGameServerMap and reports as
        // gameServerOrderId.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(GameServerOrderId)
                .build();

        launchBillingFlow(mActivity, billingFlowParams);
    }

    public void _startProductBilling(String ProductId, String GameServerOrderId){ //游戏客户端请求购买商品
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "_startProductBilling: "+ ProductId + " " + GameServerOrderId);
        ProductDetails productDetails = getProductDetailsByProductId(ProductId);

        if(productDetails == null){
            if (SDKLog.IsDebug) SDKLog.w(LOG_TAG, "_startProductBilling: no product in google id = " + ProductId);
            return;
        }

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // A subscription flow needs an offer token, and the first offer in the returned list is
        // the one used.
        if(BillingClient.ProductType.SUBS.equals( productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails()!=null){
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build());
        }else{
            // One-time products are launched without an offer token.
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(GameServerOrderId)
                .build();

        launchBillingFlow(mActivity, billingFlowParams);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Not connected means the flow is not shown; only a reconnect starts, and the game must
        // retry the purchase.
        if(!isInit){
            billingClient.startConnection(this);
            return;
        }

        // The response code here only says whether the purchase screen could be shown and is only
        // logged; the real purchase outcome comes later in onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        int code = result.getResponseCode();
        String message = result.getDebugMessage();
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "launchBillingFlow: BillingResponse " + code + " " + message);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null result is only logged, so no message reaches the game.
        if (billingResult == null) {
            if (SDKLog.IsDebug) SDKLog.w(LOG_TAG, "onPurchasesUpdated: null billingResult");
            return;
        }

        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onPurchasesUpdated: " + code + " " + message );

        if (code == BillingClient.BillingResponseCode.OK) {
            // An OK result with a null list sends nothing to the game.
            if (purchases == null) {
                if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onPurchasesUpdated: null purchase list");
            } else {
                processPurchases(purchases);
            }
        }
        else{
            if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onPurchasesUpdated: is unsuccessful Code =  " + code);
            // Any non-OK result, including a user cancelling, reaches the game as a CollectError
            // message with the library's code.
            collectErrorCode("onPurchasesUpdated",code,billingResult.getDebugMessage());
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The replies to both queries made by queryPurchases land here.
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onQueryPurchasesResponse: " + code + " " + message );
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onQueryPurchasesResponse: null purchase list");
            } else {
                // Every purchase the query returns is passed on, so purchases already reported
                // earlier are sent to the game again on each query.
                processPurchases(purchases);
            }
        }else{
            if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onQueryPurchasesResponse: is unsuccessful Code =  " + code);
            collectErrorCode("onQueryPurchasesResponse",code,billingResult.getDebugMessage());
        }
    }

    /**
     * Each purchase is handled on its own; an error for one does not stop the rest.
     */
    public void processPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    public void handlePurchase(Purchase purchase) {
        int purchaseState = purchase.getPurchaseState();
        // Only completed purchases are cached and reported; any other state, such as pending, is
        // sent as a CollectError with code -1 and nothing else happens.
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "handlePurchase : " + purchaseState);

            // 记录购买
            if(!allPurchaseMap.containsKey(purchase.getPurchaseToken()))
            {
                // purchase数据
                allPurchaseMap.put(purchase.getPurchaseToken(),purchase);
            }

            // The first purchase seen for an order id is kept; a later purchase with the same
            // order id does not replace it.
            if(!allPurchaseGameServerMap.containsKey(purchase.getAccountIdentifiers().getObfuscatedAccountId()))
            {
                // 游戏服务器需要的SDK数据
                allPurchaseGameServerMap.put(purchase.getAccountIdentifiers().getObfuscatedAccountId(),purchase);
            }

            // Reported even when already cached, so the game can see the same purchase more than
            // once and should treat HandlePurchase as repeatable.
            sendPurchaseToServer(purchase);
        }
        else {
            if (SDKLog.IsDebug) SDKLog.e(LOG_TAG, "handlePurchase no purchased:" + purchaseState);
            collectErrorCode("handlePurchase", -1,"");
        }
    }

    public void sendPurchaseToServer(Purchase purchase)
    {
        // The path chosen here decides which details cache supplies the price.
        if(CheckIsSupportProduct()){
            _sendPurchaseToServerProduct(purchase);
        }else{
            _sendPurchaseToServerSku(purchase);
        }
    }

    public void _sendPurchaseToServerSku(Purchase purchase)
    {
        // Only the first SKU of the purchase is used for the details lookup and the reported
        // productId.
        SkuDetails skuDetails = getSkuDetailsByProductId(purchase.getSkus().get(0));
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "HandlePurchase");
            paramJson.put("code", 0);
            paramJson.put("provideContent", purchase.getOriginalJson()); // 返回期望记录到后台的购买Info
            paramJson.put("googleOrderId", purchase.getOrderId());
            paramJson.put("gameServerOrderId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
            // Without cached details the message still goes out, but the price, currency and
            // productId keys are left out.
            if(skuDetails != null) {
                // For example 4990000 micros becomes 4.99, sent as the string "4.99".
                paramJson.put("price", String.valueOf(skuDetails.getPriceAmountMicros() / 1000000.0)); // 微元转换为元
                paramJson.put("currency", skuDetails.getPriceCurrencyCode());
                paramJson.put("productId", purchase.getSkus().get(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    public void _sendPurchaseToServerProduct(Purchase purchase)
    {
        // Only the first product of the purchase is looked up.
        ProductDetails productDetails = getProductDetailsByProductId(purchase.getProducts().get(0));
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "HandlePurchase");
            paramJson.put("code", 0);
            paramJson.put("provideContent", purchase.getOriginalJson()); // 返回期望记录到后台的购买Info
            paramJson.put("googleOrderId", purchase.getOrderId());
            paramJson.put("gameServerOrderId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
            if(productDetails != null) {
                double price; // price 用于单位转换
                if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())){
                    // A subscription's price comes from the first pricing phase of its first
                    // offer, the same offer that _startProductBilling launches with.
                    price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000.0;
                    paramJson.put("currency",productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() );
                }else{
                    price = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0;
                    paramJson.put("currency",productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                }
                paramJson.put("price", String.valueOf(price)); // 微元转换为元
                // The productId comes from the cached details rather than from the purchase.
                paramJson.put("productId", productDetails.getProductId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    /** --------------------------------------End Purchase----------------------------------**/

    /** --------------------------------------Start Acknowledge Purchase----------------------------------**/
    public void consumePurchaseAll() {
        // Every cached purchase is sent through acknowledgePurchase, so in-app items are consumed
        // and subscriptions acknowledged.
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "consumePurchaseAll:");
        for (Purchase value : allPurchaseMap.values()) {
            acknowledgePurchase(value);
        }
    }

    public void consumePurchaseByToken(String PurchaseToken) {
        // Looks up by purchase token; an unknown token is reported to the game as a CollectError
        // carrying that token.
        Purchase purchase = allPurchaseMap.get(PurchaseToken);
        if(purchase != null){
            if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "purchase :" + purchase.isAcknowledged());
            acknowledgePurchase(purchase);
        }else{
            collectErrorCode("consumePurchaseByToken", -1,"no purchase info,"+PurchaseToken);
        }
    }

    public void consumePurchaseByGameServerOrderId(String GameServerOrderId) {
        // Looks up by the order id the game passed into startBilling; an unknown id is reported as
        // a CollectError.
        Purchase purchase = allPurchaseGameServerMap.get(GameServerOrderId);
        if(purchase != null){
            acknowledgePurchase(purchase);
        }else{
            collectErrorCode("consumePurchaseByGameServerOrderId", -1,"no purchase info,"+GameServerOrderId);
        }
    }

    private void consumePurchase(final Purchase purchase){
        // A repeated request for a purchase whose consume is still pending returns at once, so the
        // store gets only one consume per purchase at a time.
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        ConsumeParams consumeParams =  ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Removed on every reply, success or failure, so a failed consume can be requested
                // again.
                purchaseConsumptionInProcess.remove(purchase);
                int code = billingResult.getResponseCode();
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // Both cache entries are dropped only after the store confirms, so later
                    // lookups by token or order id fail for this purchase.
                    allPurchaseMap.remove(purchaseToken);
                    allPurchaseGameServerMap.remove(purchase.getAccountIdentifiers().getObfuscatedAccountId());// 删除内购商品对象和缓存映射（CP下发订单与购买映射）
                    if (SDKLog.IsDebug)SDKLog.d(LOG_TAG, "consumePurchase is ok: " + code);
                    sendAcknowledgePurchaseInfoToUnity(purchase); // 发送消耗Info回去
                }
                else{
                    if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "onConsumeResponse is error: " + code);
                    // On failure the purchase stays in both caches, so the game can retry by token
                    // or order id.
                    collectErrorCode("onConsumeResponse", code, purchase.getOrderId());
                }
            }
        });
    }

    /**
     * Subscriptions are acknowledged rather than consumed, and stay in both caches afterwards.
     */
    public void acknowledgePurchaseSubs(final Purchase purchase){
        // An already acknowledged subscription is only logged, so the game gets no ConsumeResponse
        // for it.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int code = billingResult.getResponseCode();
                    String message = billingResult.getDebugMessage();
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "onAcknowledgePurchaseResponse is ok: " + code + " "+ message);
                        // The game receives the same ConsumeResponse message it gets for a
                        // consumed in-app item.
                        sendAcknowledgePurchaseInfoToUnity(purchase);
                    }
                    else{
                        if (SDKLog.IsDebug) SDKLog.i(LOG_TAG, "onAcknowledgePurchaseResponse is error: " + code);
                        // The failure reaches the game with the library's code and the order id.
                        collectErrorCode("onAcknowledgePurchaseResponse", code, purchase.getOrderId());
                    }
                }
            });
        }else{
            if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "acknowledgePurchase: purchase isAcknowledged = " + purchase.isAcknowledged());
        }
    }


    public void acknowledgePurchase(Purchase purchase) {
        // Despite the consume names on the callers, the cached details type decides between
        // consuming and acknowledging.
        if(CheckIsSupportProduct()){
            _acknowledgePurchaseProduct(purchase);
        }else{
            _acknowledgePurchaseSku(purchase);
        }
    }

    public void _acknowledgePurchaseSku(Purchase purchase) {
        // Without cached details the request returns silently: nothing is consumed and the game
        // gets no message.
        SkuDetails skuDetails = getSkuDetailsByProductId(purchase.getSkus().get(0));
        if (skuDetails == null) {
            return;
        }
        String skuType = skuDetails.getType();
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "acknowledgePurchase: " + skuDetails.getOriginalJson());
        // In-app items are consumed so they can be bought again; any other type is acknowledged.
        if(skuType.equals(BillingClient.SkuType.INAPP)){ // in app 消耗品进行消耗
            consumePurchase(purchase);
        }else{
            acknowledgePurchaseSubs(purchase);
        }
    }

    public void _acknowledgePurchaseProduct(Purchase purchase) {
        // Only the first product of the purchase decides the type.
        ProductDetails productDetails =  getProductDetailsByProductId(purchase.getProducts().get(0));
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "_acknowledgePurchaseProduct: " + purchase.getProducts().toString());

        // Without cached details nothing happens and no message is sent.
        if(null != productDetails ){
            if(BillingClient.ProductType.INAPP.equals(productDetails.getProductType())){ // in app 消耗品进行消耗
                consumePurchase(purchase);
            }else{
                acknowledgePurchaseSubs(purchase);
            }
        }
    }

    /** --------------------------------------End Acknowledge Purchase----------------------------------**/
    public void sendAcknowledgePurchaseInfoToUnity(Purchase purchase) {
        // The path only decides which accessor supplies the productId in the message.
        if(CheckIsSupportProduct()){
            _sendAcknowledgePurchaseInfoToUnityProduct(purchase);
        }else{
            _sendAcknowledgePurchaseInfoToUnitySku(purchase);
        }
    }

    /**
     * Sent after a successful consume or acknowledgement; the code is always 0 here.
     */
    public void _sendAcknowledgePurchaseInfoToUnitySku(Purchase purchase){
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "ConsumeResponse");
            paramJson.put("code", 0);
            paramJson.put("gameServerOrderId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
            paramJson.put("googleOrderId", purchase.getOrderId());
            // Only the first SKU of the purchase is reported.
            paramJson.put("productId", purchase.getSkus().get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    public void _sendAcknowledgePurchaseInfoToUnityProduct(Purchase purchase){
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "ConsumeResponse");
            paramJson.put("code", 0);
            paramJson.put("gameServerOrderId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
            paramJson.put("googleOrderId", purchase.getOrderId());
            paramJson.put("productId", purchase.getProducts().get(0)); // 实际产品ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    /**
     * The data field holds a list's toString, for example two entries {"a":1} and {"b":2} become
     * the text [{"a":1}, {"b":2}], which is a valid JSON array string inside the outer JSON.
     */
    public void sendProductsInfoToUnity(String ProductInfo) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "GetAllProductInfo");
            paramJson.put("code", 0); // success ok
            paramJson.put("data", ProductInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    /**
     * Used for both setup results and disconnections, which send -100.
     */
    public void sendInitStateToUnity(int Code, String ExtraInfo) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "InitIAP");
            paramJson.put("code", Code);
            paramJson.put("extraInfo", ExtraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }

    /**
     * Every outgoing message passes through here to the same object and method, and the messages
     * differ only in their funcName field.
     */
    public void sendMessageToUnity(String data) {
        if (SDKLog.IsDebug) SDKLog.d(LOG_TAG, "sendMessageToUnity: " + data);
        UnityPlayer.UnitySendMessage(U3D_OBJ, "SDKCallBack", data);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        // Non-OK codes skip caching and are sent to the game as CollectError.
        if (code == BillingClient.BillingResponseCode.OK) {
            // A null or empty list is only logged, so the game receives no GetAllProductInfo
            // message.
            if (list == null) {
                if (SDKLog.IsDebug) SDKLog.e(LOG_TAG, "onSkuDetailsResponse: product list is null");
            } else if (list.size() == 0) {
                if (SDKLog.IsDebug) SDKLog.e(LOG_TAG, "onSkuDetailsResponse: product list size is 0");
            } else {
                // Cleared per response, so in-app and subscription queries each produce their own
                // GetAllProductInfo message listing only their own products.
                productsJsonInfo.clear();
                for (SkuDetails skuDetails : list) {
                    // An id already cached keeps its earlier details; newer details for it are not
                    // stored until clearData runs.
                    if (!allSkuDetailsMap.containsKey(skuDetails.getSku())) {
                        allSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    // The SKU path sends each product's full original JSON, while the product path
                    // sends only id and price.
                    productsJsonInfo.add(skuDetails.getOriginalJson());
                }
                sendProductsInfoToUnity(productsJsonInfo.toString());
            }
        }
        else {
            if (SDKLog.IsDebug) SDKLog.w(LOG_TAG, "onSkuDetailsResponse: " + code + " " + message );
            collectErrorCode("onSkuDetailsResponse",code,billingResult.getDebugMessage());
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        // Same checks as onSkuDetailsResponse, for the product-details path.
        if (code == BillingClient.BillingResponseCode.OK) {
            if (list == null) {
                if (SDKLog.IsDebug) SDKLog.e(LOG_TAG, "onProductDetailsResponse: product list is null");
            } else if (list.size() == 0) {
                if (SDKLog.IsDebug) SDKLog.e(LOG_TAG, "onProductDetailsResponse: product list size is 0");
            } else {
                // Cleared per response, just like the SKU path.
                productsJsonInfo.clear();
                for (ProductDetails skuDetails : list) {
                    // As in the SKU path, an already cached id keeps its first details.
                    if (!allProductDetailsMap.containsKey(skuDetails.getProductId())) {
                        allProductDetailsMap.put(skuDetails.getProductId(), skuDetails);
                    }

                    // Each product becomes a small object with just productId and its display
                    // price.
                    JSONObject json = new JSONObject();
                    try {
                        if( BillingClient.ProductType.SUBS.equals( skuDetails.getProductType())){
                            json.put("productId", skuDetails.getProductId());
                            // For subscriptions the display price is taken from the first pricing
                            // phase of the first offer.
                            json.put("price", skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        }else{
                            json.put("productId", skuDetails.getProductId());
                            // One-time products take the display price of their single purchase
                            // offer.
                            json.put("price", skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    productsJsonInfo.add(json.toString());
                }
                sendProductsInfoToUnity(productsJsonInfo.toString());
            }
        }
        else {
            if (SDKLog.IsDebug) SDKLog.w(LOG_TAG, "onProductDetailsResponse: " + code + " " + message );
            collectErrorCode("onProductDetailsResponse",code,billingResult.getDebugMessage());
        }
    }

    // 记录SDK过程中出现错误的信息，返回给unity
    public void collectErrorCode(String handleName,int code, String ExtraInfo) {
        // Callers pass the library's response code when they have one and -1 for errors found
        // here, such as an unknown token or a purchase that is not complete.
        JSONObject paramJson = new JSONObject();
        try {
            // Every error reaches the game under this one funcName, and handlerName names the
            // method that reported it.
            paramJson.put("funcName", "CollectError");
            paramJson.put("handlerName", handleName);
            paramJson.put("code", code);
            paramJson.put("extraInfo", ExtraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToUnity(paramJson.toString());
    }


}
