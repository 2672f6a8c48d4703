/*
 * Builds the subscription screen and drives it from the billingClient field. onCreate finds the
 * views and wires three adapters: a spinner of every loaded subscription with the Buy button, a
 * checkbox list of subscribed ones, and a spinner of not-subscribed targets with the Change and
 * Cancel buttons. Each adapter is registered as a SkuListener before the client is built and
 * connected. When the connection callback runs, querySkuDetails asks for the two ids in
 * subscriptionSkus, and a result whose a() is 0 is handed to every listener in registration order.
 * Purchases arriving in b(g, List) are acknowledged only if their signature verifies against
 * licenseKey. The checked list entries survive recreation through the Bundle key "checked".
 */
package com.valneno.android.app.olxchecker;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.a_2;
import app.billing.c_2;
import app.billing.e;
import app.billing.f;
import app.billing.g;
import app.billing.h;
import app.billing.i;
import app.search.repo.SignatureVerifier;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Passes itself to the c() step of the client builder in onCreate, and its override b(g, List)
 * handles the purchase lists that arrive.
 */
public class SubscriptionsActivity extends AppCompatActivity implements h {
    /**
     * Decoded once at class load and turned into a String by isSignatureValid as the key argument
     * of SignatureVerifier.verifyPurchase.
     */
    public static final byte[] licenseKey = Base64.decode("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFP" +
            "Q0FROEFNSUlCQ2dLQ0FRRUFrc1U3bnd4" +
            "MmI1M0d4eWNnZEk4L2lTSlZQSnBPZ2hi" +
            "cTc3MmRkSlVBMUZ0YytKTnVVclhlem1v" +
            "K3FwU254K1RLdnA0UUlWZDkxWVFKT0RD" +
            "Sm05d0s1akZBR2p5V1VXZCt6OXhMMTl4" +
            "YkFoNmMrWEo4U1lVZGRJRDRJSXpPTy9l" +
            "OXJCTVdtZm5vN3pvTVgzZ2RTS3ZqSDg4" +
            "d0NWOURpQ2NRSmJkeG95Z055Q1JxdnVT" +
            "Zk9nUnVxSlUwa0NoTXBqOVR2QnBnSTRk" +
            "d1lBWGcxVmx3OTJvWTF5OHhpZENsNFV1" +
            "anVlUUdRWTNNWm0xSi9DV2NyeHNDc3kz" +
            "bW1ZS051MjN2encxRWNkRndrd29VZGJ3" +
            "dnFSSUh6YkhMdVJuRnNtTmZsQWtBZ1ph" +
            "WHVIdGpHZHdnNzhiSnpNQmdXbTRVTjVm" +
            "NFpsM0hVdE5obFR1NzhZVWxUR0tjVFFJ" +
            "REFRQUI=", Base64.NO_PADDING);

    /**
     * Assigned in onCreate after the three setup methods, so it stays null until then; onDestroy
     * checks for that.
     */
    public c_2 billingClient;
    /** <p>The listeners on the contained SKUs. The listeners may need SKUs to be loaded to resolve
     * their state (such as selection and visibility).</p><p>This is used to notify SKU listeners
     * of new SKU information.</p>
     */
    public final List<SkuListener> listeners = new ArrayList<>();
    /**
     * These are the only ids querySkuDetails requests, so every adapter list is built from at most
     * these two entries.
     */
    public static final List<String> subscriptionSkus = Arrays.asList(
            "olxchecker.subscription.basic",
            "olxchecker.subscription.ultimate"
    );

    /**
     * The view fields must be found before the setup methods run, because those methods attach
     * listeners and adapters to them.
     */
    public View buyButton;
    public Spinner availableSkusSpinner;
    public RecyclerView purchasedSkusList;
    /**
     * Created in setupPurchasedSkus; the save and restore callbacks use it, which relies on
     * onCreate having run first.
     */
    public PurchasesAdapter purchasesAdapter;

    public View changeButton;
    public View cancelButton;
    public Spinner targetSkusSpinner;
    public TargetSkuAdapter targetSkusAdapter;

    /* *********************************************************************************************
     * Billing client lifecycle
     * ********************************************************************************************/
    public static void onBillingConnected(SubscriptionsActivity self) {
        self.querySkuDetails();
    }

    /* *********************************************************************************************
     * Updating subscription actions
     * ********************************************************************************************/
    public static void onTargetSkusChanged(SubscriptionsActivity self) {
        self.updateButtonStates();
    }

    /* *********************************************************************************************
     * Available subscription actions
     * ********************************************************************************************/
    public static View getBuyButton(SubscriptionsActivity self) {
        return self.buyButton;
    }

    /**
     * Each call queries the client synchronously through hasActivePurchase, so the adapters run
     * one query per loaded SKU.
     */
    public static boolean isSubscribed(SubscriptionsActivity self, String id) {
        return self.hasActivePurchase(id);
    }

    private void onAcknowledgeResult(g result) {
        // Only an a() of 0 shows the toast. The toast goes through runOnUiThread so it is shown on
        // the main thread, whichever thread runs this callback.
        if (result.a() == 0) {
            runOnUiThread(this::showPurchaseToast);
        }
    }

    private void buySelectedSku(AvailableSkuAdapter adapter, View v) {
        int selectedPosition = availableSkusSpinner.getSelectedItemPosition();
        // An empty spinner reports position -1 (INVALID_POSITION), so the bounds check stops
        // getItem from throwing.
        if (selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
            SkuItem item = adapter.getItem(selectedPosition);
            if (item != null) {
                launchPurchaseFlow(SkuItem.getDetails(item));
            }
        }
    }

    private void changeSelectedSku(View v) {
        Set<SkuDetails> selectedSubscriptions = purchasesAdapter.getSelectedSkus();
        // A change needs exactly one checked subscription to replace. With zero or several
        // checked, the click does nothing.
        if (selectedSubscriptions.size() != 1) {
            return;
        }
        int selectedPosition = targetSkusSpinner.getSelectedItemPosition();
        if (selectedPosition >= 0 && selectedPosition < targetSkusAdapter.getCount()) {
            SkuItem item = targetSkusAdapter.getItem(selectedPosition);
            if (item != null) {
                // With the size known to be 1, the first element of the array is the only element
                // of the set.
                launchUpgradeFlow(
                        selectedSubscriptions.toArray(new SkuDetails[0])[0],
                        SkuItem.getDetails(item));
            }
        }
    }

    private void openSubscriptionSettings(View v) {
        // Opens the store's subscription management page through ACTION_VIEW; cancelling happens
        // there, not in this app.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/account/subscriptions")));
    }

    private void showPurchaseToast() {
        Toast.makeText(this, R.string.subscriptionsPurchageMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * A non-zero a() leaves every adapter with its previous contents. Otherwise the same list is
     * given to the available, purchased and target adapters, in the order the setup methods
     * registered them.
     */
    private void onSkuDetailsResult(g result, List skuDetailsList) {
        if (result.a() == 0) {
            for (SkuListener listener : this.listeners) {
                listener.onSkusLoaded(skuDetailsList);
            }
        }
    }

    public final void launchPurchaseFlow(SkuDetails skuDetails) {
        // The flow parameters carry only the chosen details, unlike launchUpgradeFlow, which also
        // names the purchase being replaced.
        f flowParams = f.e()
                .c(skuDetails)
                .a();

        billingClient.c(this, flowParams);
    }

    public final void querySkuDetails() {
        i params = i.c()
                .b(subscriptionSkus)
                .c("subs")
                .a();
        // The reply goes to onSkuDetailsResult, which fans the list out to the listeners.
        billingClient.f(params, this::onSkuDetailsResult);
    }

    public final void updateButtonStates() {
        // The actions need both something to switch to and something checked. For example, with
        // basic subscribed and checked, the target spinner holds ultimate, so the count is 1, the
        // selection size is 1, and all three controls are enabled.
        boolean enabled = targetSkusAdapter.getCount() > 0 && purchasesAdapter.getSelectedSkus().size() > 0;
        changeButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        targetSkusSpinner.setEnabled(enabled);
    }

    /**
     * Any exception thrown by the verifier is swallowed and counts as an invalid signature.
     */
    public final boolean isSignatureValid(String signedData, String signature, String signatureAlgorithm) {
        try {
            return SignatureVerifier.verifyPurchase(signedData, new String(licenseKey), signature, signatureAlgorithm);
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Holds one row's checkbox; the checkbox both shows and edits the adapter's selection set.
     */
    public static class SkuViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public final PurchasesAdapter adapter;
        public final CheckBox checkBox;

        /**
         * Null until the first bind, so check changes before any bind are ignored.
         */
        @Nullable
        public SkuDetails sku;


        public SkuViewHolder(View itemView, PurchasesAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.checkBox = itemView.findViewById(R.id.subscription);
            this.checkBox.setOnCheckedChangeListener(this);
        }


        public void bind(SkuDetails sku) {
            // Set before setChecked below, because setChecked fires onCheckedChanged for this new
            // sku. The checked value comes from isSelected, so the resulting setSelected leaves
            // the set unchanged and fires no callback. Assigning it afterwards would apply a
            // recycled row's old state to the previous sku.
            this.sku = sku;
            checkBox.setText(sku.a());
            checkBox.setChecked(this.adapter.isSelected(this.sku));
        }

        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            if (this.sku == null) {
                return;
            }
            adapter.setSelected(this.sku, isChecked);
        }
    }

    /**
     * Lists only loaded SKUs that isSubscribed reports as active. It keeps the selected
     * SkuDetails, plus ids restored from saved state that wait until the SKUs load.
     */
    public static class PurchasesAdapter extends RecyclerView.Adapter<SkuViewHolder> implements SkuListener {
        public final LayoutInflater inflater;
        public final List<SkuDetails> skus = new ArrayList<>();
        public final Set<SkuDetails> selectedSkus = new HashSet<>();
        /**
         * Ids restored from the Bundle before the matching SkuDetails exist; applySelection turns
         * them into selections and then empties the list.
         */
        public final List<String> pendingSkuIds = new ArrayList<>();
        public final SelectionCallback callback;
        public final WeakReference<SubscriptionsActivity> activityRef;


        /**
         * Stays false until the first onSkusLoaded. applySelection uses it to decide whether
         * pending ids can be matched yet.
         */
        public boolean skusLoaded;

        public PurchasesAdapter(SubscriptionsActivity context, SelectionCallback callback) {
            this.inflater = LayoutInflater.from(context);
            this.callback = callback;
            this.activityRef = new WeakReference<>(context);
        }


        @Override
        public void onSkusLoaded(List<SkuDetails> skuList) {
            // Set before applySelection runs, so the pending ids are matched in this same call.
            this.skusLoaded = true;

            this.skus.clear();
            for (SkuDetails details : skuList) {
                if (isSubscribed(activityRef.get(), details.d())) {
                    this.skus.add(details);
                }
            }

            // Runs after skus is rebuilt, so restored ids can be found and selections no longer in
            // the list can be pruned.
            boolean changed = this.applySelection();

            this.notifyDataSetChanged();
            if (changed) {
                // The callback fires only when applySelection reports a change, so the buttons are
                // re-evaluated after a reload that altered the selection.
                callback.onSelectionChanged();
            }
        }

        // Selection
        public Set<SkuDetails> getSelectedSkus() {
            return this.selectedSkus;
        }

        @Nullable
        public final SkuDetails findSku(String skuId) {
            for (SkuDetails sku : this.skus) {
                if (sku.d().equals(skuId)) {
                    return sku;
                }
            }
            return null;
        }

        public boolean isSelected(SkuDetails sku) {
            return this.selectedSkus.contains(sku);
        }

        @NonNull
        @Override
        public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @SuppressWarnings("unused") int viewType) {
            View v = inflater.inflate(R.layout.subscription, parent, false);
            return new SkuViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(SkuViewHolder holder, int position) {
            holder.bind(this.skus.get(position));
        }

        public void setSelected(SkuDetails sku, boolean isChecked) {
            // The callback fires only if the size changed. Adding an element already present or
            // removing an absent one keeps the size, so repeated checks send no notification.
            int count = selectedSkus.size();
            if (isChecked) {
                this.selectedSkus.add(sku);
            } else {
                this.selectedSkus.remove(sku);
            }
            if (count != selectedSkus.size()) {
                this.callback.onSelectionChanged();
            }
        }

        @Override
        public int getItemCount() {
            return this.skus.size();
        }


        /**
         * Replaces any earlier pending ids. If SKUs have not loaded, applySelection only prunes,
         * and the ids wait for onSkusLoaded; its change flag is ignored here.
         */
        public void restoreSelection(Bundle savedState) {
            this.pendingSkuIds.clear();
            ArrayList<String> list = savedState.getStringArrayList("checked");
            if (list != null) {
                this.pendingSkuIds.addAll(list);
                this.applySelection();
            }
        }

        public void saveSelection(Bundle outState) {
            // An empty selection writes no "checked" key, so restoreSelection then finds null and
            // leaves nothing pending.
            if (this.selectedSkus.isEmpty()) {
                return;
            }

            ArrayList<String> selectedIds = new ArrayList<>();
            for (SkuDetails selected : this.selectedSkus) {
                selectedIds.add(selected.d());
            }
            outState.putStringArrayList("checked", selectedIds);
        }

        /**
         * Works in two modes: it prunes selections missing from skus, or it merges pending ids
         * into the selection. In the merge mode it returns whether anything is selected
         * afterwards. Example: with pending ["olxchecker.subscription.ultimate"] and that SKU
         * loaded, it is added, pending is cleared, and true is returned.
         */
        public final boolean applySelection() {

            // Before the first load, skus is empty, so this branch removes every selection.
            if (!this.skusLoaded || this.pendingSkuIds.isEmpty()) {
                boolean changed = false;
                // Clear all non-existing checked items
                for (Iterator<SkuDetails> it = this.selectedSkus.iterator(); it.hasNext(); ) {
                    SkuDetails element = it.next();
                    if (!this.skus.contains(element)) {
                        changed = true;
                        it.remove();
                    }
                }
                return changed;
            }

            for (String skuId : this.pendingSkuIds) {
                SkuDetails sku = this.findSku(skuId);
                if (sku != null) {
                    this.selectedSkus.add(sku);
                }
            }
            this.pendingSkuIds.clear();

            return !this.selectedSkus.isEmpty();
        }

        /**
         * Fired by setSelected and onSkusLoaded; the activity supplies updateButtonStates.
         */
        public interface SelectionCallback {
            void onSelectionChanged();
        }
    }

    /**
     * Offers every loaded SKU, subscribed or not, to the Buy button's spinner.
     */
    public static class AvailableSkuAdapter extends ArrayAdapter<SkuItem> implements SkuListener {

        public AvailableSkuAdapter(Context context) {
            super(context, R.layout.spinner_dropdown_item);
        }

        @Override
        public void onSkusLoaded(List<SkuDetails> skuList) {
            // Turned off so that clear and add do not notify once per item. The single
            // notifyDataSetChanged below turns notification back on, which is why it is turned off
            // again on every load.
            this.setNotifyOnChange(false);

            // Reload the adapter contents with the SKUs from billing
            this.clear();
            for (SkuDetails details : skuList) {
                this.add(new SkuItem(details));
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Offers only the SKUs isSubscribed reports as not active. Its change notifications reach
     * updateButtonStates through the observer set up in setupTargetSkus.
     */
    public static class TargetSkuAdapter extends ArrayAdapter<SkuItem> implements SkuListener {
        public final WeakReference<SubscriptionsActivity> activityRef;

        public TargetSkuAdapter(SubscriptionsActivity context) {
            super(context, R.layout.support_simple_spinner_dropdown_item);
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onSkusLoaded(List<SkuDetails> skuList) {
            this.setNotifyOnChange(false);

            // Reload the adapter contents with the non-subscribed SKUs from billing
            this.clear();
            for (SkuDetails details : skuList) {
                if (!isSubscribed(activityRef.get(), details.d())) {
                    this.add(new SkuItem(details));
                }
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Wraps SkuDetails for the spinners; ArrayAdapter shows each item's toString as its text.
     */
    public static class SkuItem {
        public final SkuDetails details;


        public SkuItem(SkuDetails details) {
            this.details = details;
        }


        public static SkuDetails getDetails(SkuItem item) {
            return item.details;
        }

        @Override
        @NonNull
        public String toString() {
            // Both the prefix and the period depend only on whether e() equals "P3M". For example,
            // that case gives "Basic subscription: price (without VAT) " followed by c() and " per
            // 3 months".
            String period = details.e().equals("P3M") ? "3 months" : "month";
            String prefix = details.e().equals("P3M") ? "Basic subscription" : "Ultimate subscription";
            return prefix + ": price (without VAT) " + this.details.c() + " per " + period;
        }
    }

    /* ********************************************************************************************
     * Notified whenever SKU details are loaded
     */
    public interface SkuListener {
        void onSkusLoaded(List<SkuDetails> skus);
    }

    /* *********************************************************************************************
     * Android lifecycle
     * ********************************************************************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be found before the setup methods, and the listeners registered before
        // the client is connected, so the first query result reaches all three adapters.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_subscriptions);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Display the back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        this.buyButton = findViewById(R.id.buy);
        this.availableSkusSpinner = findViewById(R.id.available_skus);

        this.purchasedSkusList = findViewById(R.id.purchased_skus);
        this.changeButton = findViewById(R.id.change);
        this.cancelButton = findViewById(R.id.cancel);
        this.targetSkusSpinner = findViewById(R.id.target_skus);

        setupAvailableSkus();
        setupPurchasedSkus();
        setupTargetSkus();

        // Assigned only after setup, so anything that runs before this line sees a null
        // billingClient.
        this.billingClient = c_2.d(this)
                .b()
                .c(this)
                .a();
        // The anonymous e triggers the SKU query from a(g); its b() does nothing.
        this.billingClient.g(new e() {
            @Override
            public void a(@NonNull g result) {
                SubscriptionsActivity.onBillingConnected(SubscriptionsActivity.this);
            }

            @Override
            public void b() {}
        });
    }

    @Override
    public void onDestroy() {
        if (this.billingClient != null) {
            this.billingClient.b();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so purchasesAdapter already exists when the saved ids are handed to
        // it.
        this.purchasesAdapter.restoreSelection(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The selection is written before super, into the same Bundle passed to
        // super.onSaveInstanceState.
        this.purchasesAdapter.saveSelection(outState);
        super.onSaveInstanceState(outState);
    }

    public final void setupAvailableSkus() {
        AvailableSkuAdapter adapter = new AvailableSkuAdapter(this);
        this.availableSkusSpinner.setAdapter(adapter);
        // The Buy button is enabled only while the spinner has at least one SKU, re-checked each
        // time the adapter changes.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                getBuyButton(SubscriptionsActivity.this).setEnabled(adapter.getCount() > 0);
            }
        });
        buyButton.setOnClickListener(v -> this.buySelectedSku(adapter, v));
        this.listeners.add(adapter);
    }

    public final void setupPurchasedSkus() {
        // The callback is updateButtonStates, so every selection change re-evaluates Change,
        // Cancel and the target spinner.
        this.purchasesAdapter = new PurchasesAdapter(this, this::updateButtonStates);
        this.purchasedSkusList.setAdapter(this.purchasesAdapter);
        this.purchasedSkusList.setLayoutManager(new LinearLayoutManager(this));
        this.listeners.add(this.purchasesAdapter);
    }

    public final void setupTargetSkus() {
        this.targetSkusAdapter = new TargetSkuAdapter(this);
        this.targetSkusSpinner.setAdapter(this.targetSkusAdapter);
        this.targetSkusAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Every reload of the target list re-evaluates the three controls, since its count
                // is part of the rule.
                onTargetSkusChanged(SubscriptionsActivity.this);
            }
        });

        this.changeButton.setOnClickListener(this::changeSelectedSku);
        this.cancelButton.setOnClickListener(this::openSubscriptionSettings);

        this.listeners.add(this.targetSkusAdapter);
    }

    /* ********************************************************************************************
     * Purchase listener
     * ********************************************************************************************/
    @Override
    public void b(@NonNull g result, @Nullable List<Purchase> purchases) {
        // A non-zero a(), a null list or an empty list means there is nothing to acknowledge.
        if (result.a() != 0 || purchases == null || purchases.isEmpty()) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Skip purchases whose signature doesn't match
            if (isSignatureValid(purchase.e(), purchase.a(), purchase.d())) {
                this.acknowledgePurchase(purchase);
            }
        }
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // The acknowledgement is keyed by the purchase's c(); its outcome goes to
        // onAcknowledgeResult, which shows the toast.
        a_2 params = a_2.b()
                .b(purchase.c())
                .a();
        this.billingClient.a(params, ackResult -> onAcknowledgeResult(ackResult));
    }

    public final void launchUpgradeFlow(SkuDetails currentSkuDetails, SkuDetails newSkuDetails) {
        // Queries "subs" purchases synchronously. Nothing is launched when c() is non-zero or the
        // list is null or empty.
        Purchase.a_2 queryResult = this.billingClient.e("subs");
        if (queryResult.c() == 0) {
            List purchases = queryResult.b();
            if (purchases != null && !purchases.isEmpty()) {
                // Only the first returned purchase is used: its c() and the current SKU's d()
                // identify what the new SKU replaces.
                Purchase purchase = (Purchase) purchases.get(0);
                // Start the purchase flow replacing the current subscription with the new one
                f flowParams = f.e()
                        .b(currentSkuDetails.d(), purchase.c())
                        .c(newSkuDetails)
                        .a();
                this.billingClient.c(this, flowParams);
            }
        }
    }

    public final boolean hasActivePurchase(String subscriptionSkuId) {
        Purchase.a_2 result = this.billingClient.e("subs");
        boolean purchased = false;
        // A non-zero c() or a null list leaves the answer false.
        if (result.b() != null && result.c() == 0) {
            // The last purchase of the requested SKU decides whether it is in state PURCHASED
            for (Purchase purchase : result.b()) {
                if (purchase.e().equals(subscriptionSkuId)) {
                    // Each match overwrites the flag. For example, two purchases with this id,
                    // where the first has b() equal to 1 and the second does not, give false.
                    purchased = purchase.b() == 1;
                }
            }

        }
        return purchased;
    }

}
