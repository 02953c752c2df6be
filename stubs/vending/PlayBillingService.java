package vending;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in (README) for Google Play's billing service, the host's part as the loopback servers
 * are: the binder of the service that the served Play Billing library binds (the intent
 * {@link #BIND_ACTION} in the package {@link #PACKAGE}; StartApp and OffersAppTest register it
 * with Robolectric, AppTests.kt's registerPlayBilling). It answers the in-app billing calls that the
 * library's client sends through its AIDL proxy (descriptor {@link #DESCRIPTOR}) at API version 3,
 * the one it implements: 1 isBillingSupported, 2 getSkuDetails, 3 getBuyIntent, 4 getPurchases.
 * Billing is supported for subscriptions and in-app products; the details asked for come from a
 * catalogue file (stubs/vending/billing_catalogue.json), the price written from its micros and
 * currency; nothing is owned; and nobody is here to pay, so a purchase answers as the user
 * cancelled it: nothing is ever paid.
 */
public final class PlayBillingService extends Binder {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final int API_VERSION = 3;
    // Response codes, as the library's BillingClient.BillingResponseCode names them.
    static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4;

    private final JsonArray catalogue;

    public PlayBillingService(File catalogue) throws IOException {
        this.catalogue = JsonParser.parseString(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Each call: the interface token, the API version and the caller's package, then its own arguments. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        data.readString();
        reply.writeNoException();
        if (code == 1) {
            String type = data.readString();
            reply.writeInt(apiVersion <= API_VERSION && ("subs".equals(type) || "inapp".equals(type)) ? OK : BILLING_UNAVAILABLE);
            return true;
        }
        Bundle answer;
        if (code == 2) {
            String type = data.readString();
            data.readInt(); // the request bundle follows, always given
            answer = skuDetails(type, Bundle.CREATOR.createFromParcel(data).getStringArrayList("ITEM_ID_LIST"));
        } else if (code == 3) {
            answer = buyIntent(data.readString(), data.readString());
        } else {
            answer = purchases();
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    /** The catalogue's products of the type among the ids asked for, as the details JSON that the library reads. */
    private Bundle skuDetails(String type, List<String> ids) {
        ArrayList<String> details = new ArrayList<>();
        for (JsonElement element : catalogue) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            if (ofType(product, type) && ids.contains(product.get("productId").getAsString())) {
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(Currency.getInstance(product.get("price_currency_code").getAsString()));
                product.addProperty("price", format.format(product.get("price_amount_micros").getAsLong() / 1e6));
                details.add(product.toString());
            }
        }
        Bundle answer = response(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** A product of the catalogue can be bought, but no one is here to pay: the purchase comes back cancelled. */
    private Bundle buyIntent(String sku, String type) {
        for (JsonElement product : catalogue) {
            if (ofType(product.getAsJsonObject(), type) && product.getAsJsonObject().get("productId").getAsString().equals(sku)) {
                return response(USER_CANCELED);
            }
        }
        return response(ITEM_UNAVAILABLE);
    }

    private static boolean ofType(JsonObject product, String type) {
        return product.get("type").getAsString().equals(type);
    }

    /** Nothing is owned: empty lists and no continuation token. */
    private Bundle purchases() {
        Bundle answer = response(OK);
        for (String key : new String[] {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
            answer.putStringArrayList(key, new ArrayList<>());
        }
        return answer;
    }

    private static Bundle response(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }
}
