/*
 * Runs wallet-server requests one at a time on a private single-thread executor and posts each
 * outcome to a LiveData that the caller observes. getPrices keeps its LiveData, so the price is
 * fetched only on the first call, while queryVipStatus makes a new request and a new LiveData each
 * time. Both go through call, which builds the URL and turns every error into a FailureResult.
 * call in turn relies on request, which performs the HTTP exchange and maps the JSON to a
 * Response. Clearing the view model shuts the executor down.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.api.wallet.model.Price;
import me.bakumon.moneykeeper.api.wallet.model.Response;

/**
 * The VIP screens' view model and the wallet server's client: the V-code price and the account's
 * VIP status, asked over HTTP at AccountInfo's wallet URL. Every call ends in a SuccessResult
 * holding the server's Response, or in a FailureResult.
 */
public final class VipViewModel extends BadgeViewModelBase {
    /**
     * With one thread, requests run in the order they were issued and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MutableLiveData<QueryResult> prices;

    public VipViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The V-code price, fetched once: a Response whose payload is the Price. */
    public LiveData<QueryResult> getPrices() {
        // Later calls return the same LiveData, which still holds the last result, without making
        // a new request.
        if (prices == null) {
            prices = new MutableLiveData<>();
            call(prices, "GET", "/wallet/price", null, true);
        }
        return prices;
    }

    /** The account's VIP status: a Response whose success flag says whether it is VIP (its payload is not read). */
    public LiveData<QueryResult> queryVipStatus(String userId, String token) {
        MutableLiveData<QueryResult> result = new MutableLiveData<>();
        JSONObject body = new JSONObject();
        try {
            // If building the body throws, the failure is set at once on the calling thread with
            // setValue instead of being posted, and no request is made.
            body.put("userId", userId).put("token", token);
        } catch (JSONException e) {
            result.setValue(new FailureResult(e));
            return result;
        }
        // pricePayload is false here, so the VIP response's payload is never parsed into a Price.
        call(result, "POST", "/wallet/vip", body.toString(), false);
        return result;
    }

    @Override
    protected void onCleared() {
        // shutdownNow drops queued requests and interrupts the running one, so queued requests
        // never post a result.
        executor.shutdownNow();
    }

    private void call(MutableLiveData<QueryResult> result, String method, String path, String body, boolean pricePayload) {
        // Trailing slashes are stripped from the base before the path is added; for example, a
        // base ending in 'api//' becomes 'api', and then '/wallet/price' is appended, leaving
        // exactly one slash between them.
        String url = AccountInfo.getWalletBaseUrl().replaceAll("/+$", "") + path;
        executor.execute(() -> {
            try {
                // postValue is used rather than setValue because this runs on the executor thread.
                result.postValue(new SuccessResult<>(request(method, url, body, pricePayload)));
            } catch (IOException | JSONException | RuntimeException e) {
                result.postValue(new FailureResult(e));
            }
        });
    }

    private static Response<Price> request(String method, String url, String body, boolean pricePayload) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 10,000 ms, so an unreachable server yields a FailureResult instead
            // of a request that never ends.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod(method);
            // Only the VIP query passes a body; the price GET sends none.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404 or 500, becomes an IOException and
            // therefore a FailureResult.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            JSONObject json;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads the whole body in 4096-byte chunks before decoding it as UTF-8 and parsing
                // it.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                json = new JSONObject(bytes.toString("UTF-8"));
            }
            // optJSONObject returns null when payload is missing or is not an object; in that case
            // no Price is built.
            JSONObject payload = json.optJSONObject("payload");
            // discountPrice and price are required integers; if either is missing, JSONException
            // fails the whole call. The three strings may be absent.
            Price price = payload == null || !pricePayload ? null : new Price(payload.getInt("discountPrice"), payload.getInt("price"),
                    string(payload, "buyUrl"), string(payload, "wechat"), string(payload, "store"));
            // code, success and timestamp are required, while msg may be missing or null.
            return new Response<>(json.getInt("code"), string(json, "msg"), price, json.getBoolean("success"), json.getInt("timestamp"));
        } finally {
            connection.disconnect();
        }
    }

    private static String string(JSONObject json, String name) throws JSONException {
        // isNull is true both for a missing name and for JSON null; both cases return Java null
        // instead of throwing or producing the text 'null'.
        return json.isNull(name) ? null : json.getString(name);
    }
}
