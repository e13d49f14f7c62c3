/*
 * Shows one app entry passed in as a JSON Intent extra, falling back to an empty entity, and binds
 * its name, size, time and icon. Favourites are a list of string maps kept in ConfigDbCache under
 * the COLLECTION name; each check turns them back into entities through a Gson round trip. A
 * download first passes a share gate stored under share_user: until that value is true, a click
 * only sends a request whose reply goes to AppDetailsActivity$2. The helpers that compare entries
 * do so by getName_all.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAppDetailsBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import http.HttpRequest;

/**
 * The software detail page: the app's name, icon and size, its page in a WebView, a download
 * that offers each download line when there are several, share, copy and favourite.
 */
public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

    // The Intent extra that carries the entity as JSON; its name is hidden in the callers.
    private static final String EXTRA_ENTITY = "";

    /**
     * ConfigDbCache key of the share-task flag; it is read with a default of false, so downloads
     * stay gated until markShareUser stores true.
     */
    private static final String SHARE_USER = "share_user";

    public AppDetailsEntity entity;

    /** Loads a URL into the page's WebView. */
    public class AnonymousClass8 {
        public final AppDetailsActivity host = AppDetailsActivity.this;

        /**
         * Posts the load to the UI thread, so callers on worker threads can use it; initActivity
         * passes a null callback.
         */
        public void load(String url, Consumer callback) {
            runOnUiThread(new LoadUrlRunnable(this, url, callback));
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is absent, and Gson's fromJson returns null for
        // null input, hence the fallback below.
        entity = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ENTITY), AppDetailsEntity.class);
        if (entity == null) {
            entity = new AppDetailsEntity();
        }
        binding.alertTitle.setText(entity.getName_all());
        binding.size.setText(entity.getSize());
        binding.time.setText(entity.getTime());
        Glide.with(binding.icon).load(entity.getIco()).into(binding.icon);
        binding.back.setOnClickListener(new AppListClickListener(this, 0));
        binding.share.setOnClickListener(new MenuClickListener(this, 0));
        binding.copy.setOnClickListener(v -> copyText(this, entity.getUrl()));
        // Full opacity marks a saved favourite and 0.4 an unsaved one; onCollectionClick sets the
        // same two values after each change.
        binding.collection.setAlpha(isCollected() ? 1f : 0.4f);
        binding.collection.setOnClickListener(new SearchDialogClickListener(this, getCollection(), binding.collection, 0));
        binding.download.setOnClickListener(v -> onDownloadClick());
        // With no URL the WebView is left unloaded.
        if (entity.getUrl() != null) {
            new AnonymousClass8().load(entity.getUrl(), null);
        }
    }

    private ArrayList<HashMap<String, String>> getCollection() {
        // The empty-list default makes a missing entry read as an empty collection rather than
        // null.
        return (ArrayList) ConfigDbCache.get(new ArrayList<>(), MyCollectionActivity.CollectionKind.COLLECTION.name());
    }

    private boolean isCollected() {
        Gson gson = new Gson();
        // Round-trips each stored map through JSON into an entity and stops at the first one the
        // filter accepts.
        return getCollection().stream().map(m -> gson.fromJson(gson.toJson(m), AppDetailsEntity.class)).anyMatch(new AppDetailsFilter(this, 0));
    }

    // A user not yet marked gets the share-task check first (its reply is AppDetailsActivity$2).
    // Several download lines: let the user pick one; one line: use it; none: the entity's own URL.
    private void onDownloadClick() {
        // Boolean.TRUE.equals treats a missing or non-Boolean stored value as not yet shared.
        if (!Boolean.TRUE.equals(ConfigDbCache.get(false, SHARE_USER))) {
            HttpRequest request = new HttpRequest();
            request.url = AppDetailsActivity$2.decryptString("");
            request.build().enqueue(new AppDetailsActivity$2(this));
            return;
        }
        List<AppDetailsEntity.AppFileEntity> lines = entity.getDowUrlList();
        Consumer<String> consumer = new AtlasBatchDownloadConsumer(this, 0);
        if (lines == null || lines.isEmpty()) {
            consumer.accept(entity.getUrl());
        } else if (lines.size() == 1) {
            consumer.accept(lines.get(0).getUrl());
        } else {
            // Copied into an ArrayList of its own for the dialog listeners to index.
            ArrayList<AppDetailsEntity.AppFileEntity> list = new ArrayList<>(lines);
            // String.valueOf turns a null source type into the text null instead of failing.
            String[] names = list.stream().map(l -> String.valueOf(l.getSourceType())).toArray(String[]::new);
            // The first line is preselected. The positive handler is set as null here and replaced
            // once the dialog is shown, so it can read the choice before closing.
            AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(entity.getName_all())
                    .setSingleChoiceItems(names, 0, null)
                    .setPositiveButton(R.string.home_ok, null)
                    .setNegativeButton(R.string.home_cancel, null)
                    .create();
            dialog.setOnShowListener(new AppDetailsDialogListener(this, dialog, list, consumer));
            dialog.show();
        }
    }

    public static void onMultipleLinesShown(DialogInterface dialogInterface, AlertDialog dialog, AppDetailsActivity activity, ArrayList list, Consumer consumer) {
        // Only the positive button is rebound; the negative one keeps its default of closing the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(dialogInterface, dialog, activity, list, consumer));
    }

    public static void onUrlChosen(AppDetailsActivity activity, DialogInterface dialogInterface, AlertDialog dialog, ArrayList list, Consumer consumer, View view) {
        // Read before dismiss. With three lines and the second one picked, checked is 1 and
        // list.get(1)'s URL goes to the consumer; when nothing is checked the result is negative
        // and the dialog just closes.
        int checked = dialog.getListView().getCheckedItemPosition();
        dialog.dismiss();
        if (checked >= 0) {
            consumer.accept(((AppDetailsEntity.AppFileEntity) list.get(checked)).getUrl());
        }
    }

    // A chosen download line is opened by the app that handles its link.
    public static void showDownloadChoice(AppDetailsActivity activity, String url) {
        // A null or empty URL, as with an entity that has neither a URL nor download lines, shows
        // a toast instead of starting an intent.
        if (url == null || url.isEmpty()) {
            Toast.makeText(activity, R.string.home_no_download, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void onDownloadDialog(AppDetailsActivity activity, String url, AlertDialog dialog) {
        dialog.dismiss();
        showDownloadChoice(activity, url);
    }

    public static void onCopyDialog(AppDetailsActivity activity, String text, AlertDialog dialog) {
        dialog.dismiss();
        copyText(activity, text);
    }

    public static void onBackClick(AppDetailsActivity activity, View view) {
        activity.finish();
    }

    public static void shareInfo(AppDetailsActivity activity, View view) {
        // The text is the name and the URL on two lines; the name also titles the chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.entity.getName_all() + "\n" + activity.entity.getUrl());
        activity.startActivity(Intent.createChooser(send, activity.entity.getName_all()));
    }

    static void copyText(AppDetailsActivity activity, String text) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(activity.entity.getName_all(), text));
        Toast.makeText(activity, R.string.home_copied, Toast.LENGTH_SHORT).show();
    }

    // Adds the app to the favourite apps, or takes it out when it is there already.
    public static void onCollectionClick(AppDetailsActivity activity, List<HashMap<String, String>> collection, AppCompatImageView image, View view) {
        Gson gson = new Gson();
        List<AppDetailsEntity> entities = collection.stream().map(m -> gson.fromJson(gson.toJson(m), AppDetailsEntity.class)).collect(Collectors.toList());
        // others keeps the entries the filter accepts. With three saved and none matching, both
        // sizes are 3, so the app is added at the front and four are stored. If one matches, 2
        // differs from 3 and the entry is dropped.
        List<AppDetailsEntity> others = (List<AppDetailsEntity>) entities.stream().filter(new PredicateDispatcher(activity, 0)).collect(Collectors.toList());
        boolean adding = others.size() == entities.size();
        if (adding) {
            others.add(0, activity.entity);
        }
        // A new ArrayList is stored, so later edits to others do not touch what was put.
        ConfigDbCache.put(new ArrayList<>(others), MyCollectionActivity.CollectionKind.COLLECTION.name());
        // The listener keeps the list it was given, so it follows what was stored.
        collection.clear();
        collection.addAll(activity.getCollection());
        image.setAlpha(adding ? 1f : 0.4f);
        Toast.makeText(activity, adding ? R.string.home_collected : R.string.home_uncollected, Toast.LENGTH_SHORT).show();
    }

    // The share-task gate: the user who did the task is kept; the task's labels come from the config.
    public static void markShareUser(AppDetailsActivity activity) {
        ConfigDbCache.put(true, SHARE_USER);
    }

    public static String getTaskShareValue(AppDetailsActivity activity, ConfigKeys.DetailLabels label) {
        // An absent label reads as the empty string; String.valueOf also turns a non-string stored
        // value into text.
        return String.valueOf(ConfigDbCache.get("", label.key));
    }

    public static boolean isSameApp(AppDetailsActivity activity, AppDetailsEntity entity) {
        // Objects.equals counts two null names as equal, so entries without names all match each
        // other.
        return Objects.equals(entity.getName_all(), activity.entity.getName_all());
    }

    public static boolean isDifferentApp(AppDetailsActivity activity, AppDetailsEntity entity) {
        return !isSameApp(activity, entity);
    }
}
