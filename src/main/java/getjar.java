/*
 * Connects native code to the Getjar purchase flow. getjar_init builds and connects a GetjarClient
 * once, then feeds the launch intent into a queue. getjar_purchaseItem stores the item and opens
 * either a pending connection-resolution activity or the purchase page. Activity results, retry
 * intents and connection callbacks push Getjar intents into _receivedIntents, which is drained on
 * a background thread only while connected: vouchers are redeemed and license updates are read.
 * Results reach native code through getjarOnConnected, getjarOnPurchaseDone and getjarOnError,
 * which also carries progress messages.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.expansion.downloader.MainActivityListener;
import com.getjar.sdk.GetjarClient;
import com.getjar.sdk.GetjarConnectionCallbacks;
import com.getjar.sdk.GetjarConnectionResult;
import com.getjar.sdk.GetjarVoucherRedeemedResult;
import com.getjar.sdk.OnGetjarVoucherRedeemedListener;
import com.getjar.sdk.OnGetjarWorkFinishedListener;
import com.ideaworks3d.marmalade.LoaderAPI;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************************
 * getjar EDK
 **********************************************************************/

class getjar extends MainActivityListener
{
    public static final String TAG = "getjarEDK";

    /**
     * Read once from the loader when the object is constructed, then handed to the client builder.
     */
    private final Context _context = LoaderAPI.getActivity();
    private GetjarClient _getjar;

    /**
     * Static and single-threaded, so drain tasks from every instance run one at a time in
     * submission order.
     */
    private static final ExecutorService _ExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Request codes let onActivityResult tell a returning resolution activity from a returning
     * purchase page.
     */
    private static final int REQUEST_ENSURE_USER = 1;
    private static final int REQUEST_PURCHASE = 2;

    /**
     * The purchase parameters are kept so showPurchasePage can be rerun from onConnected after a
     * resolution step, and so voucher results can report _item_id.
     */
    private String      _item_id;
    private String      _name;
    private String      _desc;
    private int         _amount;
    /**
     * Stays true from getjar_purchaseItem until the purchase page is actually launched.
     */
    private boolean     _pend_purchase;

    /**
     * Held for the whole drain loop, so two drains never interleave removals from the queue.
     */
    private final Object _processIntentsLock = new Object();
    /**
     * Set by onConnectionFailed and consumed once by showPurchasePage, which clears it after
     * launching.
     */
    private Intent _pendingResolutionIntent = null;

    private LinkedBlockingQueue<GetjarIntentWrapper> _receivedIntents = new LinkedBlockingQueue<GetjarIntentWrapper>();

    private ConcurrentLinkedQueue<String> _redeemedVouchers = new ConcurrentLinkedQueue<String>();

    private boolean _initialized = false;

    /**
     * The client hands back a retry intent here. It goes through the normal queue, so it is
     * handled once the client is connected.
     */
    private OnGetjarWorkFinishedListener backgroundListener = new OnGetjarWorkFinishedListener() {
        @Override
        public void onWorkFinished(Intent retryIntent) {
            Log.d(TAG, "onWorkFinished()");
            getjarOnError("onWorkFinished()");
            enqueueGetjarIntent(retryIntent);
        }
    };

    private GetjarConnectionCallbacks onConnectionListener = new GetjarConnectionCallbacks() {
        // retryCount++ < MAX_RETRIES holds for counts 0, 1 and 2. So only three failures with a
        // resolution store an intent, and later failures are ignored until onConnected resets the
        // count to 0.
        private short retryCount = 0;
        private final short MAX_RETRIES = 3;

        @Override
        public void onConnected()
        {
            Log.e(TAG, "GetjarConnectionCallbacks::onConnected()");
            getjarOnConnected();
            // Resumes a purchase that was held back behind a resolution activity.
            if (_pend_purchase)
                showPurchasePage();
            // Drains intents that were queued while the client was disconnected.
            processReceivedIntents();
            retryCount = 0;
        }

        @Override
        public void onConnectionFailed(GetjarConnectionResult connectionResult)
        {
            Log.e(TAG, "GetjarConnectionCallbacks::onConnectionFailed()");
            if (connectionResult.hasResolution() && retryCount++ < MAX_RETRIES)
                _pendingResolutionIntent = connectionResult.getResolutionIntent();
        }
    };

    private OnGetjarVoucherRedeemedListener redeemListener = new OnGetjarVoucherRedeemedListener() {
        @Override
        public void onVoucherRedeemed(final int statusCode, final GetjarVoucherRedeemedResult voucherRedeemedResult)
        {
            Log.d(TAG, String.format(Locale.US, "onVoucherRedeemed() statusCode:%1$d", statusCode));
            getjarOnError(String.format(Locale.US, "onVoucherRedeemed() statusCode:%1$d", statusCode));

            // Confirmation and the native callback run on the UI thread, not on the thread that
            // delivered the redeem result.
            LoaderAPI.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 0: success
                        if (statusCode == 0) {
                            String signedTransactionData = voucherRedeemedResult.getSignedTransactionData();

                            // The signed transaction data is JSON. Its voucher_token field is what
                            // confirmVoucher receives.
                            String signature = new JSONObject(signedTransactionData).getString("voucher_token");
                            String message = "onVoucherRedeemed() succeeded";
                            Log.d(TAG, message);
                            getjarOnError(message);

                            _getjar.confirmVoucher(signature);
                            getjarOnPurchaseDone(_item_id);
                        }
                        else
                        {
                            String failureMessage;

                            // 3: voucher already redeemed
                            if (statusCode == 3)
                            {
                                failureMessage = "Voucher Already Redeemed";
                                getjarOnPurchaseDone(_item_id);
                            }
                            else
                            {
                                failureMessage = String.format(Locale.US, "Redeem failed (statusCode:%1$d)", statusCode);
                            }

                            String message = String.format(Locale.US, "onVoucherRedeemed() %1$s", failureMessage);
                            Log.d(TAG, message);
                            getjarOnError(message);
                        }
                    }
                    catch (Exception e)
                    {
                        // JSON or confirmation errors are only printed. Native code gets no
                        // purchase or error callback for them.
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    // ------- interface to CPP -------

    public int getjar_init(String accountPickerTitle)
    {
        Log.d(TAG,  "getjar::getjar_init()");
        // Later calls only log, so the client is created and the listener registered at most once.
        if (!_initialized)
        {
            _getjar = new GetjarClient.Builder(accountPickerTitle, _context, LoaderAPI.getActivity().getIntent(), backgroundListener, onConnectionListener)
                .setAccountPickerTitle("Please pick an account to use with Getjar")
                .create();
            _getjar.connect();

            // Non-Getjar launch intents are dropped by enqueueGetjarIntent. If the client has not
            // yet connected, a Getjar one waits in the queue for onConnected.
            enqueueGetjarIntent(LoaderAPI.getActivity().getIntent());

            _initialized = true;
            MainActivityListener.addListeners(this);
        }
        return 0;
    }

    public int getjar_purchaseItem(String developer_product_id, String name, String desc, int amount)
    {
        // Ignored before getjar_init. A new call overwrites the details of any purchase still
        // pending.
        if (_initialized)
        {
            _item_id = developer_product_id;
            _name = name;
            _desc = desc;
            _amount = amount;
            _pend_purchase = true;
            showPurchasePage();
        }

        return 0;
    }

    private void showPurchasePage()
    {
        // A stored resolution runs first and _pend_purchase stays true. The REQUEST_ENSURE_USER
        // result then reconnects, and onConnected opens the purchase page.
        if (_pendingResolutionIntent != null)
        {
            LoaderAPI.getActivity().startActivityForResult(_pendingResolutionIntent, REQUEST_ENSURE_USER);
            _pendingResolutionIntent = null;
        } else
        {
            _pend_purchase = false;
            Intent purchaseIntent = _getjar.getPurchaseIntent(_item_id, _name, _desc, _amount);
            LoaderAPI.getActivity().startActivityForResult(purchaseIntent, REQUEST_PURCHASE);
        }
    }

    // ------- interface to MainActivityListener -------

    @Override 
    protected void onStart()
    {
        Log.d(TAG, "onStart()");
        getjarOnError("onStart()");
        // Reconnects every time the activity starts. This dereferences _getjar, so it relies on
        // getjar_init having created the client.
        _getjar.connect();
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.d(TAG, String.format(Locale.US, "onActivityResult() requestCode:%1$d resultCode:%2$d", requestCode, resultCode));
        getjarOnError(String.format(Locale.US, "onActivityResult() requestCode:%1$d resultCode:%2$d", requestCode, resultCode));
        switch (requestCode)
        {
            case REQUEST_ENSURE_USER:
                // Reconnects whatever the resultCode. A successful connection then drives
                // onConnected and any pending purchase.
                _getjar.connect();
                break;
            case REQUEST_PURCHASE:
                // Only a successful purchase result is queued. Cancelled or failed results are
                // logged and dropped.
                if (resultCode == Activity.RESULT_OK)
                    enqueueGetjarIntent(intent);
                break;
        }
    }

    // ------- private -------

    private void enqueueGetjarIntent(Intent intent) {
        // Only intents whose boolean extra "getjar" is true enter the queue. The drain below runs
        // either way, so earlier entries still get processed.
        if (intent.getBooleanExtra("getjar", false))
        {
            GetjarIntentWrapper wrapper = new GetjarIntentWrapper(intent);

            if (!_receivedIntents.contains(wrapper))
                _receivedIntents.add(wrapper);
        }

        processReceivedIntents();
    }

    private void processReceivedIntents()
    {
        // When disconnected nothing is scheduled. Entries stay queued until a later call finds the
        // client connected.
        if (_getjar.isConnected())
        {
            _ExecutorService.execute(new Runnable() {

                @Override
                public void run()
                {
                    try {
                        synchronized (_processIntentsLock)
                        {
                            while (!_receivedIntents.isEmpty())
                            {
                                // Each entry is removed before it is handled. An exception inside
                                // the loop jumps to the outer catch, so the failing entry is lost
                                // and the remaining entries wait for the next drain.
                                Intent incomingIntent = _receivedIntents.remove().getIntent();
                                String intentType = incomingIntent.getStringExtra("getjar.intent.type");

                                // Getjar intents without a type are discarded.
                                if (TextUtils.isEmpty(intentType))
                                    continue;

                                if ("redeem_voucher".equals(intentType))
                                {
                                    String voucherToken = incomingIntent.getStringExtra("getjar.voucher_token");
                                    // The outcome arrives asynchronously in redeemListener.
                                    _getjar.redeemVoucher(voucherToken, "A custom string typically used to identify your user and/or transaction", redeemListener);
                                    String message = String.format(Locale.US, "GetjarClient.redeemVoucher() called [%1$s]", voucherToken);
                                    Log.d(TAG, message);
                                    getjarOnError(message);
                                } else
                                {
                                    if ("update_license".equals(intentType))
                                    {
                                        // getString throws if the license JSON lacks either key.
                                        // That failure ends this drain through the outer catch.
                                        final JSONObject obj = new JSONObject(incomingIntent.getStringExtra("getjar.signed_license_data"));
                                        String message = String.format(Locale.US, "Updated license received: %1$s %2$s", obj.getString("developer_product_id"), obj.getString("license_state"));
                                        Log.d(TAG, message);
                                        getjarOnError(message);

                                        // grantItem runs on the UI thread with the parsed license
                                        // object.
                                        LoaderAPI.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    grantItem(obj);
                                                } catch (Exception e) {
                                                    Log.e(TAG, "processReceivedIntents failed", e);
                                                    getjarOnError("processReceivedIntents failed");
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "processReceivedIntents failed", e);
                        getjarOnError("processReceivedIntents failed");
                    }
                }
            });
        }
    }

    private boolean grantItem(JSONObject jsonObj) throws JSONException {
        // True only when the license's developer_product_id equals the most recent purchase's
        // _item_id. With a null _item_id it is false.
        return jsonObj.getString("developer_product_id").equals(_item_id);
    }

    // ------- interface to native library -------

    private native void getjarOnConnected();
    private native void getjarOnPurchaseDone(String itemCode);
    private native void getjarOnError(String message);
}
