/*
 * Connects the Flexion in-app billing service to a Unity game, reporting most results as JSON
 * objects whose "funcName" field tells Unity which event arrived. create() must run first: it
 * builds the billing service and checks support, and the support flag gates product queries,
 * billing and purchase reports. Product details are cached by id, and both billing and consumption
 * look items up in that cache, so products must be queried before either works. Purchased results
 * are stored in two maps, one keyed by token and one by developer payload, and reported to Unity.
 * The game later consumes them by payload, by token or all at once, and success removes them from
 * both maps.
 */
package com.taldevio.sdk;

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
import com.google.android.gms.common.GoogleApiAvailability;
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

public class FlexionManager {

    private static final String LOG_TAG = "FlexionManager";
    private static final String U3D_OBJ = "SDKListener";

    private Activity mActivity = null;
    private FlexionBillingServiceAsync billingService;

    /**
     * Static, so all instances share it. It starts false and is set only by the billing-support
     * callback in create(), so product queries, billing and purchase reports do nothing until
     * support is confirmed.
     */
    private static boolean IsSupportProduct = false;
    private static boolean IsUseIapProduct;

    /**
     * Purchases keyed by token, filled by handlePurchase and emptied by a successful consume or by
     * clearData.
     */
    private Map<String, Purchase> allPurchaseMap = new HashMap<String, Purchase>();
    /**
     * Item details keyed by product id. Entries accumulate across queries and are never
     * overwritten, so the first details seen for an id are kept.
     */
    private Map<String, Item> allItemDetails = new HashMap<String, Item>();
    /**
     * Same purchases keyed by developer payload, which is the game order id passed to
     * startBilling.
     */
    private Map<String, Purchase> allPurchaseGameServerMap = new HashMap<String, Purchase>();
    /**
     * Prevents a second consume request for a purchase whose first request has not yet called
     * back. Membership is decided by Purchase's equals and hashCode.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<Purchase>();

    /**
     * The JSON strings of the last product reply. They are rebuilt from the whole item cache on
     * each successful details query.
     */
    private List<String> productsJsonInfo = new ArrayList<String>();

    public FlexionManager(){
    }

    public FlexionManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Empties every cache, but leaves the billing service and the static support flag untouched.
     */
    public void clearData() {
        allPurchaseMap.clear();
        allItemDetails.clear();
        allPurchaseGameServerMap.clear();
        purchaseConsumptionInProcess.clear();
        productsJsonInfo.clear();
    }

    /**
     * clearData runs before anything else, so purchases and items cached by an earlier session are
     * dropped.
     */
    public void create(boolean isUseIapProduct) {
        clearData();
        IsUseIapProduct = isUseIapProduct;

        // An existing service is reused, so calling create again does not build a second one.
        if (billingService == null) {
            billingService = Flexion.createBillingService(mActivity);
        }

        //Check if the billing is supported
        billingService.isBillingSupported(ItemType.IN_APP, new OnQueryBillingSupportedCallback() {

            @Override
            public void onSuccess(ItemType itemType) {

                // Unity receives InitIAP with code 0 on success and -1 on error.
                IsSupportProduct = true;

                SDKLog.d(LOG_TAG, "isBillingSupported success");

                sendInitStateToUnity(0, "init success");
            }


            @Override
            public void onError(BillingError error) {
                //In App Billing is not supported in this device!
                IsSupportProduct = false;
                sendInitStateToUnity(-1, "OnQueryBillingSupportedCallback ErrorType:" + error.getResponseType() + " desc:" + error.getDescription());

                SDKLog.d(LOG_TAG, "OnQueryBillingSupportedCallback ErrorType:" + error.getResponseType() + " desc:" + error.getDescription());
            }

        });

        // Google Play services status comes straight from GoogleApiAvailability, where 0 means
        // SUCCESS. It is sent without waiting for the billing support result.
        int iapAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        sendGoogleAvailabilityStateToUnity(iapAvailable, "");
    }

    public void sendGoogleAvailabilityStateToUnity(int code, String msg) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "IsGooglePlayServicesAvailable");
            paramJson.put("code", code);
            paramJson.put("extraInfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity(paramJson.toString());

    }


    public void sendInitStateToUnity(int code, String msg) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "InitIAP");
            paramJson.put("code", code);
            paramJson.put("extraInfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity(paramJson.toString());
    }

    /**
     * The service is disposed, but the reference is kept.
     */
    public void destroy() {
        if (billingService != null) {
            billingService.dispose();
            SDKLog.d(LOG_TAG, "destroy");
        }
    }

    /**
     * sku must be a JSON array string of product ids.
     */
    public void getProductsInfo(String sku, String sub) {
        SDKLog.d(LOG_TAG, "getProductsInfo:" + sku);

        getAllInAppProductsInfo(sku);
    }

    /**
     * Returns silently before support is confirmed, so Unity then gets no GetAllProductInfo reply.
     */
    public void getAllInAppProductsInfo(final String productIds) {
        if (!IsSupportProduct)
            return;

        SDKLog.d(LOG_TAG, "getAllInAppProductsInfo:" + productIds);

        getAllInAppProductsDetailsList(productIds);
    }

    /**
     * Parses input such as ["gem_10","gem_50"] into a list. Malformed JSON throws before any query
     * is made, so nothing is sent to Unity.
     */
    public void getAllInAppProductsDetailsList(final String productIdsJson) {

        try {
            SDKLog.i(LOG_TAG, "getAllInAppProductsDetailsList" + productIdsJson);

            JSONArray productIds = new JSONArray(productIdsJson);

            List<String> productList = new ArrayList<String>(productIds.length());

            for (int i = 0; i < productIds.length(); i++) {
                productList.add(productIds.getString(i));
            }

            // Query item details for the provided product ids.
            billingService.getItemDetails(ItemType.IN_APP, productList, new OnQueryItemDetailsFinishedCallback() {
                @Override
                public void onSuccess(ItemType itemType, Map<String, Item> map) {

                    // Cleared first so the reply lists the whole cache exactly once, not an append
                    // to the last reply.
                    productsJsonInfo.clear();

                    // Merges new ids only. For example, a query for a and b followed by one for b
                    // and c leaves a, b and c cached, and the second reply lists all three.
                    for (Map.Entry<String, Item> entry : map.entrySet()) {
                        if (!allItemDetails.containsKey(entry.getKey())) {
                            allItemDetails.put(entry.getKey(), entry.getValue());
                        }
                    }

                    for (Map.Entry<String, Item> entry : allItemDetails.entrySet()) {

                        JSONObject object = new JSONObject();
                        try {
                            object.put("productId", entry.getValue().getId());
                            object.put("price", entry.getValue().getPrice());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        productsJsonInfo.add(object.toString());
                    }


                    // ArrayList.toString joins the object strings as "[{...}, {...}]", which reads
                    // as a JSON array.
                    sendProductsInfoToUnity(productsJsonInfo.toString());

                    SDKLog.i(LOG_TAG, "getItemDetails success:" + productsJsonInfo.size());
                }

                @Override
                public void onError(BillingError billingError) {
                    // Errors are only logged, and Unity gets no reply.
                    SDKLog.i(LOG_TAG, "getItemDetails error::" + billingError.getResponseType() + " desc:" + billingError.getDescription());
                }
            });

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * data goes in as a string, not a nested array, so Unity must parse it a second time.
     */
    public void sendProductsInfoToUnity(String data) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "GetAllProductInfo");
            paramJson.put("code", 0);
            paramJson.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity(paramJson.toString());

    }

    public Item getProductDetailsByProductId(String Sku) {
        if (allItemDetails != null && allItemDetails.size() > 0) {
            return allItemDetails.get(Sku);
        }

        return null;
    }

    /**
     * Does nothing and sends nothing when billing support is not confirmed.
     */
    public void startBilling(String sku, String gameOrderId) {


        SDKLog.i(LOG_TAG, "startBilling:" + sku + " payload:" + gameOrderId);

        if (IsSupportProduct) {
            _startProductBilling(sku, gameOrderId);
        }

    }

    /**
     * Only products already in the item cache can be bought. developPayload becomes the purchase's
     * developer payload, which later keys the payload map and is reported as gameServerOrderId.
     */
    public void _startProductBilling(final String productId,final String developPayload) {
        SDKLog.d(LOG_TAG, "_startProductBilling: " + productId + " " + developPayload);

        Item itemDetails = getProductDetailsByProductId(productId);
        if (itemDetails == null) {
            SDKLog.w(LOG_TAG, "_startProductBilling: no product id = " + productId);

            return;
        }

        billingService.launchPurchaseFlow(
                mActivity,
                itemDetails.getId(),
                ItemType.IN_APP,
                developPayload,
                new OnPurchaseFinishedCallback() {
                    @Override
                    public void onSuccess(final Purchase purchase) {
                        SDKLog.d(LOG_TAG, "launchPurchaseFlow success: " + purchase.getOrderId());

                        handlePurchase(purchase);
                    }

                    @Override
                    public void onPending(final Purchase purchase) {
                        SDKLog.d(LOG_TAG, "launchPurchaseFlow onPending: " + purchase.getOrderId());

                        // A pending purchase is queried again for its single item id.
                        // handlePurchase acts only on PURCHASED, so one still pending is just
                        // logged.
                        ItemType itemType = purchase.getItemType();
                        List<String> itemIds = new ArrayList<String>(1);
                        itemIds.add(purchase.getItemId());
                        billingService.getPurchases(itemType, itemIds, new OnQueryGetPurchasesFinishedCallback() {
                            @Override
                            public void onSuccess(ItemType itemType, Map<String, Purchase> map) {
                                for (Map.Entry<String, Purchase> entry : map.entrySet()) {
                                    handlePurchase(entry.getValue());
                                }
                            }

                            // A failed re-query is ignored, and Unity is not told.
                            @Override
                            public void onError(BillingError billingError) {

                            }
                        });
                    }

                    @Override
                    public void onUserCanceled() {

                        SDKLog.d(LOG_TAG, "OnPurchaseFinishedCallback onUserCanceled");

                        // A cancel is reported through CollectError with code 1.
                        int responseCode = 1;
                        String debugMessage = "onUserCanceled";
                        collectErrorCode("onPurchasesUpdated", responseCode, debugMessage);

                    }

                    @Override
                    public void onError(BillingError billingError) {

                        SDKLog.d(LOG_TAG, "OnPurchaseFinishedCallback ErrorType:" + billingError.getResponseType() + " desc:" + billingError.getDescription());

                        // ITEM_ALREADY_OWNED is sent as 7, while other errors send the enum's
                        // ordinal, so their codes depend on the order of the SDK's ResponseType
                        // constants.
                        int responseCode = (billingError.getResponseType() == BillingError.ResponseType.ITEM_ALREADY_OWNED) ? 7: billingError.getResponseType().ordinal();
                        String debugMessage = billingError.getDescription();
                        collectErrorCode("onPurchasesUpdated", responseCode, debugMessage);

                    }

                }

        );
    }

    /**
     * Every purchase returned goes through handlePurchase, so purchases already cached are
     * reported to Unity again.
     */
    public void queryPurchases() {
        SDKLog.d(LOG_TAG, "queryPurchases");

        // Guards calls made before create() has built the service.
        if (billingService == null) return;

        List<String> itemIds = new ArrayList<String>();
        billingService.getPurchases(ItemType.IN_APP, itemIds, new OnQueryGetPurchasesFinishedCallback() {
            @Override
            public void onSuccess(ItemType itemType, Map<String, Purchase> purchaseMap) {

                SDKLog.d(LOG_TAG, "getPurchases success:" + purchaseMap.size());

                for (Map.Entry<String, Purchase> entry : purchaseMap.entrySet()) {
                    handlePurchase(entry.getValue());
                }
            }

            @Override
            public void onError(BillingError billingError) {

                SDKLog.d(LOG_TAG, "OnQueryGetPurchasesFinishedCallback ErrorType:" + billingError.getResponseType() + " desc:" + billingError.getDescription());

                int responseCode = billingError.getResponseType().ordinal();
                String debugMessage = billingError.getDescription();
                collectErrorCode("OnQueryGetPurchasesFinishedCallback", responseCode, debugMessage);
            }
        });
    }


    /**
     * Only PURCHASED purchases are stored and reported. An existing key keeps its first purchase,
     * yet the report to Unity is sent every time this runs.
     */
    public void handlePurchase(Purchase purchase) {

        SDKLog.d(LOG_TAG, "handlePurchase:" + purchase.getOrderId());

        final PurchaseState purchaseState = purchase.getState();

        if (purchaseState == PurchaseState.PURCHASED) {
            SDKLog.d(LOG_TAG, "handlePurchase : " + purchaseState);

            if (!allPurchaseMap.containsKey(purchase.getToken())) {
                allPurchaseMap.put(purchase.getToken(), purchase);
            }

            if (!allPurchaseGameServerMap.containsKey(purchase.getDeveloperPayload())) {
                allPurchaseGameServerMap.put(purchase.getDeveloperPayload(), purchase);
            }

            sendPurchaseToServer(purchase);
        } else {
            SDKLog.e(LOG_TAG, "handlePurchase no purchased:" + purchaseState);
        }
    }

    public void sendPurchaseToServer(Purchase purchase) {

        SDKLog.d(LOG_TAG, "sendPurchaseToServer:" + purchase.getOrderId());

        // The purchase is not reported when support is not confirmed, though it is still stored in
        // the maps.
        if (IsSupportProduct) {
            _sendPurchaseToServerProduct(purchase);
        }

    }

    /**
     * Builds the HandlePurchase message. The currency, price and productId fields appear only when
     * the item's details are cached.
     */
    public void _sendPurchaseToServerProduct(Purchase purchase) {
        Item itemDetails = getProductDetailsByProductId(purchase.getItemId());

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "HandlePurchase");
            paramJson.put("code", 0);
            paramJson.put("provideContent", purchase.toJson());

            paramJson.put("googleOrderId", purchase.getOrderId());
            paramJson.put("gameServerOrderId", purchase.getDeveloperPayload());
            paramJson.put("signature", purchase.getSignature());
            if (itemDetails != null) {

                // Micros are converted to units, so 990000 becomes 0.99 and is sent as the string
                // "0.99".
                double price = itemDetails.getPriceAmountMicros().longValue() / 1e6;

                paramJson.put("currency", itemDetails.getPriceCurrencyCode());
                paramJson.put("price", String.valueOf(price));
                paramJson.put("productId", itemDetails.getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity(paramJson.toString());

    }


    public void consumePurchaseAll() {
        SDKLog.d(LOG_TAG, "consumePurchaseAll:");

        // Purchases whose item details are not cached are skipped and stay in the map.
        for (Purchase purchase : allPurchaseMap.values()) {
            if (getProductDetailsByProductId(purchase.getItemId()) != null) {
                consumePurchase(purchase);
            }
        }

    }

    //This method will consume Purchase by developerPayload(gameServerOrderId)
    public void consumePurchaseByGameServerOrderId(String developerPayload) {

        SDKLog.d(LOG_TAG, "consumePurchaseByGameServerOrderId:" + developerPayload);

        // An unknown payload is only logged, and no ConsumeResponse or error is sent.
        Purchase purchase = allPurchaseGameServerMap.get(developerPayload);
        if (purchase != null) {
            SDKLog.d(LOG_TAG, "purchase :" + purchase.getOrderId());
            if (getProductDetailsByProductId(purchase.getItemId()) != null) {
                consumePurchase(purchase);
            }

        } else {
            SDKLog.d(LOG_TAG, "consumePurchaseByGameServerOrderId, purchase is null  :" + developerPayload);
        }

    }

    public void consumePurchaseByToken(String token) {
        SDKLog.d(LOG_TAG, "consumePurchaseByToken:" + token);

        // An unknown token is only logged, and nothing reaches Unity.
        Purchase purchase = allPurchaseMap.get(token);
        if (purchase != null) {
            SDKLog.d(LOG_TAG, "purchase :" + purchase.getOrderId());
            if (getProductDetailsByProductId(purchase.getItemId()) != null) {
                consumePurchase(purchase);
            }

        } else {
            SDKLog.d(LOG_TAG, "consumePurchaseByToken,purchase is null  :" + token);
        }


    }

    /**
     * All three public consume paths end here after checking that the item details are cached.
     */
    private void consumePurchase(final Purchase purchase) {

        SDKLog.d(LOG_TAG, "consumePurchase:" + purchase.getOrderId());

        // skip purchases whose consumption is already running
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }

        // Marked before the async call and unmarked in both callbacks, so a failed consume can be
        // retried.
        purchaseConsumptionInProcess.add(purchase);
        final String purchaseToken = purchase.getToken();

        billingService.consumePurchase(purchaseToken, new OnConsumeFinishedCallback() {
            @Override
            public void onSuccess() {

                SDKLog.d(LOG_TAG, "consumePurchase success:" + purchase.getOrderId());

                purchaseConsumptionInProcess.remove(purchase);

                // Removes the purchase from both maps, so later consume calls for the same token
                // or payload find nothing.
                allPurchaseMap.remove(purchaseToken);
                allPurchaseGameServerMap.remove(purchase.getDeveloperPayload());

                // inform Unity that purchase was consumed
                SDKLog.d(LOG_TAG, "consumePurchase is ok: " + purchase.getOrderId());

                JSONObject resultPurchaseInfo = new JSONObject();
                try {
                    resultPurchaseInfo.put("funcName", "ConsumeResponse");
                    resultPurchaseInfo.put("code", 0);
                    resultPurchaseInfo.put("gameServerOrderId", purchase.getDeveloperPayload());
                    resultPurchaseInfo.put("googleOrderId", purchase.getOrderId());
                    resultPurchaseInfo.put("productId", purchase.getItemId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendMessageToUnity(resultPurchaseInfo.toString());

            }

            @Override
            public void onError(BillingError billingError) {
                SDKLog.i(LOG_TAG, "onConsumeResponse is error: " + billingError.getResponseType());

                purchaseConsumptionInProcess.remove(purchase);

                // Sends the enum ordinal as the code, and the order id, not the error description,
                // as the message.
                int responseCode = billingError.getResponseType().ordinal();
                String debugMessage = purchase.getOrderId();

                collectErrorCode("onConsumeResponse", responseCode, debugMessage);
            }
        });

    }

    public void sendMessageToUnity(String msg) {
        SDKLog.d(LOG_TAG, "sendMessageToUnity: " + msg);
        // Every message goes to the SDKCallBack method of the Unity object named SDKListener as
        // one JSON string.
        UnityPlayer.UnitySendMessage(U3D_OBJ, "SDKCallBack", msg);
    }

    /**
     * Errors from several callbacks share the CollectError event, and handlerName tells Unity
     * which callback failed.
     */
    public void collectErrorCode(String funcName, int code, String msg) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("funcName", "CollectError");
            paramJson.put("handlerName", funcName);
            paramJson.put("code", code);
            paramJson.put("extraInfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToUnity(paramJson.toString());

    }

}
