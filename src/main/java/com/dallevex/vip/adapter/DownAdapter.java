/*
 * Shows download tasks in a list and drives them through the download library (Aria): each row
 * shows a task's name, state label, progress, size and icon, and its button starts, resumes, stops
 * or opens the task depending on its state. Rows are located by a key-to-index map that is built
 * in the constructor and rebuilt when updateState removes a task. Long presses and failure dialogs
 * wire their buttons after the dialog is shown, through listener classes that call back into the
 * static bridge methods here. A retry flow parses each task's JSON string field, counts attempts,
 * and after five retries stops the task and reports the failure. All visible text is produced at
 * run time by stringDecrypt, decodeText or CommonUtils.decryptString.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.AdapterClickListener;
import com.dallevex.vip.activity.DialogShowListener4;
import com.dallevex.vip.activity.DialogShowListener5;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemDownBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StringTable;
import com.dallevex.vip.utils.StringTables;
import com.dallevex.vip.utils.StringUtils;
import com.dallevex.vip.utils.Warmup;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class DownAdapter extends BaseAdapter<AbsEntity> {
    /**
     * Maps each row's key (URL for a single download, group hash for a group, as built by getKey)
     * to its index in data. It is concurrent because setProgress and updateState may be called
     * from download callbacks while binding reads the list.
     */
    private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();
    /**
     * Starts false and is only ever set to true, by setBackPressed; once true, the retry flow in
     * executorServiceMethod returns before scheduling or reporting anything.
     */
    private boolean backPressed =false;
    /**
     * Gate for the retry flow: start and resume raise it from 0 to 1, executorServiceMethod adds
     * one when it finds and removes its marker key, and the state-0 branch only acts when the
     * value before its own increment was nonzero.
     */
    private int count =0;

    /**
     * The list must really be an ArrayList or the cast throws ClassCastException. Indices follow
     * iteration order, and for duplicate keys the later index overwrites the earlier one, e.g. [A,
     * B, A] ends with A→2 and B→1.
     */
    public DownAdapter(List<AbsEntity> data) {
        super((ArrayList<AbsEntity>) data);
        int pos = 0;
        for (AbsEntity absEntity : data) {
            mPositions.put(getKey(absEntity), pos);
            pos++;
        }
    }
    public void setBackPressed() {
        this.backPressed = true;
    }
    @Override
    public int getItemViewType(int position, AbsEntity item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    /**
     * Replaces the stored entity at the looked-up row and notifies with the entity as payload so
     * only that row is rebound. Unknown keys, or an index past the current list end, are ignored
     * rather than throwing.
     */
    public synchronized void setProgress(AbsEntity absEntity) {
        int position = indexItem(absEntity.getKey());
        if (position == -1 || position >= data.size()) {
            return;
        }
        data.set(position, absEntity);
        notifyItemChanged(position,absEntity);
    }

    @SuppressLint("NotifyDataSetChanged")
    public synchronized void updateState(AbsEntity absEntity ) {
        if (absEntity.getState() ==7){
            data.remove(absEntity);
            mPositions.clear();
            int pos = 0;
            for (AbsEntity ae : data) {
                mPositions.put(getKey(ae), pos);
                pos++;
            }
            notifyDataSetChanged();
            return;
        }
        int position = indexItem(getKey(absEntity));
        if (position == -1 || position >= data.size()) {
            return;
        }
        data.set(position, absEntity);
        notifyItemChanged(position);
    }

    @Override
    public void onBindView(ViewBinding viewBinding, AbsEntity item, int type, int position, ArrayList<AbsEntity> ds) {
        handleProgress(viewBinding, item);
    }

    /**
     * Scans every key for an exact match and returns its stored index, or -1 when the key is
     * absent. It is synchronized like its callers so a lookup does not interleave with a rebuild
     * of the map.
     */
    private synchronized int indexItem(String key) {
        for (String k : mPositions.keySet()) {
            if (k.equals(key)) {
                return mPositions.get(k);
            }
        }
        return -1;
    }

    @SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
    private void handleProgress(ViewBinding viewBinding, AbsEntity item) {
        ItemDownBinding binding = (ItemDownBinding) viewBinding;
        String str = item.getStr();
        Object imageurl = str;
        binding.progressBar.setVisibility(View.VISIBLE);
        // Each state gets its label from stringDecrypt; states 4, 5 and 6 share one branch, and
        // any state not listed leaves the label empty.
        int state = item.getState();
        String stateText = "";
        if (state == 3) {
            stateText = stringDecrypt("", 45);
        } else if (state == -1) {
            stateText = stringDecrypt("", 45);
        } else if (state == 0) {
            stateText = stringDecrypt("", 45);
        } else if (state == 2) {
            stateText = stringDecrypt("", 45);
        } else if (state == 5 || state == 6 || state == 4) {
            stateText = stringDecrypt("", 45);
        } else if (state == 1) {
            // State 1 also fills and hides the progress bar and asks the media scanner to index
            // the file so it appears to other apps.
            stateText = stringDecrypt("", 45);
            binding.progressBar.setProgress(100);
            binding.progressBar.setVisibility(View.INVISIBLE);
            // A single download uses its file path; a group uses its alias as the path.
            String path = isSimpleDownload(item) ?((DownloadEntity) item).getFilePath() : ((DownloadGroupEntity) item).getAlias();
            // The context must be an Activity here or the cast throws. When the scan finishes, the
            // callback broadcasts an intent carrying the scanned file's URI.
            MediaScannerConnection.scanFile((Activity) context,
                    new String[]{path},
                    null,
                    (filepath, uri) -> {
                        Intent intent = new Intent(stringDecrypt("", 45));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    });

        }

        long fileSize = item.getFileSize();
        long currentProgress = item.getCurrentProgress();
        // Percentage of bytes received, computed in long before narrowing so large files do not
        // overflow; e.g. 512 of 2048 bytes gives 25. A size of 0 yields 0 instead of dividing by
        // zero.
        int progress = fileSize == 0 ? 0 : (int) (currentProgress * 100 / fileSize);

        binding.button.setText(stateText);

        binding.progressBar.setProgress(progress);

        try {
            // The task's string field is compared with two fixed texts; a match shows a built-in
            // drawable with 14dp padding and a tint, otherwise the field is handed to Glide as the
            // image source, with the default icon when it is empty. Errors are printed and
            // swallowed so the rest of the row still binds.
            if (stringDecrypt("", 45).equals(imageurl)){
                binding.imageview1.setPadding(CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F));
                binding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimaryContainer,R.color.m3_extended_fab_icon_tint));
                binding.imageview1.setImageTintList(   ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray60)));
                Glide.with(context).load(R.drawable.rules).into(binding.imageview1);
            }else if (stringDecrypt("", 45).equals(imageurl) ){
                binding.imageview1.setPadding(CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F),CommonUtils.dpToPx(context,14.0F));
                binding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimaryContainer,R.color.m3_extended_fab_icon_tint));
                binding.imageview1.setImageTintList(   ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray60)));
                Glide.with(context).load(R.drawable.settings_outline).into(binding.imageview1);
            } else {
                binding.imageview1.setPadding(CommonUtils.dpToPx(context,0.0F),CommonUtils.dpToPx(context,0.0F),CommonUtils.dpToPx(context,0.0F),CommonUtils.dpToPx(context,0.0F));
                binding.iconCard.setCardBackgroundColor( ContextCompat.getColor(context, R.color.gray60));
                binding.imageview1.setImageTintList(  null);
                Glide.with(context).load(StringUtils.isEmpty(str)?R.mipmap.default_icon:imageurl).into(binding.imageview1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A fresh listener per bind holds the item shown now, so a recycled row never acts on the
        // task it showed before.
        DownloadClickListener listener = new DownloadClickListener(item);
        binding.button.setOnClickListener(listener);

        // Single downloads show their file name, groups their alias.
        String displayName = isSimpleDownload(item) ?((DownloadEntity) item).getFileName() : ((DownloadGroupEntity) item).getAlias();
        binding.name.setText(displayName);
        // The completion time is formatted with a pattern from stringDecrypt and written into the
        // speed field.
        Date date=new Date(item.getCompleteTime());
        SimpleDateFormat format =new SimpleDateFormat((stringDecrypt("", 45)));
        binding.speed.setText(format.format(date));
        // When the label equals one particular text, the row shows only the total size and reveals
        // the time; otherwise it shows current and total size joined by a separator and hides the
        // time.
        if (stateText.equals(stringDecrypt("", 45))) {
            binding.fileSize.setText(CommonUtil.formatFileSize(item.getFileSize()));
            binding.speed.setVisibility(View.VISIBLE);
        } else {
            binding.fileSize.setText(covertCurrentSize(currentProgress) + stringDecrypt("", 45) + CommonUtil.formatFileSize(fileSize));
            binding.speed.setVisibility(View.INVISIBLE);
        }
        binding.cardview.setOnLongClickListener(view -> {
            // Both buttons get null listeners so the dialog would close on any press;
            // DialogShowListener4 attaches the real listeners once the dialog is shown.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 45), null)
                    .setNegativeButton(stringDecrypt("", 45), null)
                    .create();
            dialog.setTitle(stringDecrypt("", 45));
            dialog.setMessage(stringDecrypt("", 45));
            // 按钮监听在对话框显示后设置，避免点击后自动关闭
            dialog.setOnShowListener(new DialogShowListener4(this, dialog, item, 1));
            // 1 is Window.FEATURE_NO_TITLE, the same constant used by name in the retry dialog.
            dialog.requestWindowFeature(1);
            dialog.show();
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }
    private String covertCurrentSize(long currentSize) {
        // A negative byte count shows a fixed placeholder text instead of a formatted size.
        return currentSize < 0 ? stringDecrypt("", 45) : CommonUtil.formatFileSize(currentSize);
    }

    /**
     * Entities that are neither a single nor a group download get an empty key, so all of them
     * share one slot in mPositions.
     */
    private String getKey(AbsEntity absEntity) {
        String url = "";
        if (absEntity instanceof DownloadEntity) {
            url = ((DownloadEntity) absEntity).getUrl();
        } else if (absEntity instanceof DownloadGroupEntity) {
            url = ((DownloadGroupEntity) absEntity).getGroupHash();
        }
        return url;
    }

    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    /**
     * Called from the show listener, because an AlertDialog's buttons exist only once it is shown;
     * positive goes to AdapterClickListener and negative cancels the task and removes its row.
     */
    public static void setupDialogButtons(DownAdapter adapter, AlertDialog dialog, AbsEntity item, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AdapterClickListener(adapter, dialog, item, 1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> adapter.cancelDeleteFile(dialog, item, v));
    }

    /**
     * Static bridge so listener classes outside this adapter can reach the private cancelKeepFile.
     */
    public static void cancelKeepFile(DownAdapter adapter, AlertDialog alertDialog, AbsEntity entity, View v) {
        adapter.cancelKeepFile(alertDialog, entity, v);
    }

    /**
     * Closes the dialog, drops the row and refreshes the whole list before asking Aria to cancel.
     * It differs from cancelDeleteFile only in passing false instead of true to cancel.
     */
    private void cancelKeepFile(AlertDialog alertDialog,AbsEntity entity,View v){
        alertDialog.dismiss();
        data.remove(entity);
        notifyDataSetChanged();
        cancel(entity,false);
    }

    private void cancelDeleteFile(AlertDialog alertDialog,AbsEntity entity,View v){
        alertDialog.dismiss();
        data.remove(entity);
        notifyDataSetChanged();
        cancel(entity,true);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void retry(AbsEntity entity) {
        entity.getState();
    }

    /**
     * Tasks that are null or have id -1 are skipped. The task type picks the Aria loader: 3 FTP
     * file, 4 FTP directory, 1 or 7 plain load, 2 group; any other type does nothing. The flag is
     * passed straight to Aria's cancel.
     */
    private void cancel(AbsEntity entity,boolean isConsentcopy) {
        int flag = Warmup.FLAG_NONE;
        if (entity ==null || entity.getId()==-1){
            return;
        }
        int type = entity.getTaskType();
        if (type == 3) {
            Aria.download(context)
                    .loadFtp(entity.getId())
                    .ignoreCheckPermissions()
                    .cancel(isConsentcopy);
        } else if (type == 4) {
            Aria.download(context)
                    .loadFtpDir(entity.getId())
                    .ignoreCheckPermissions()
                    .cancel(isConsentcopy);
        } else {
            if (type == 1 || type == 7) {
                Aria.download(context)
                        .load(entity.getId())
                        .ignoreCheckPermissions()
                        .cancel(isConsentcopy);
            } else if (type == 2) {
                Aria.download(context)
                        .loadGroup(entity.getId())
                        .ignoreCheckPermissions()
                        .cancel(isConsentcopy);
            }
        }
    }

    /**
     * Used for tasks without an id, so it creates them from their key (types 1, 7 and 3) or, for a
     * group, from its URL list. It also raises count from 0 to 1 so the retry gate can open.
     */
    private void start(AbsEntity entity) {
        if (this.count == 0){this.count++;}
        int type = entity.getTaskType();
        if (type == 3) {
            Aria.download(context)
                    .loadFtp(entity.getKey())
                    .ignoreCheckPermissions()
                    .create();
        } else if (type == 4) {

        } else {
            if (type == 1 || type == 7) {
                Aria.download(context)
                        .load(entity.getKey())
                        .ignoreCheckPermissions()
                        .create();
            } else if (type == 2) {
                Aria.download(context)
                        .loadGroup(((DownloadGroupEntity) entity).getUrls())
                        .ignoreCheckPermissions()
                        .create();

            }
        }
    }

    /**
     * Resumes an existing task by id with the same type-to-loader choice as cancel, and raises
     * count from 0 to 1 like start.
     */
    private void resume(AbsEntity entity) {
        if (this.count == 0){this.count++;}
        int type = entity.getTaskType();
        if (type == 3) {
            Aria.download(context)
                    .loadFtp(entity.getId())
                    .ignoreCheckPermissions()
                    .resume(true);
        }else if (type == 4){
            Aria.download(context)
                    .loadFtpDir(entity.getId())
                    .ignoreCheckPermissions()
                    .resume(true);
        } else {
            if (type == 1 || type == 7) {
                Aria.download(context)
                        .load(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
            } else if (type == 2) {
                Aria.download(context)
                        .loadGroup(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
            }
        }
    }

    /**
     * Same guards and type dispatch as cancel, but stops the task by id.
     */
    private void stop(AbsEntity entity) {
        int flag = Warmup.FLAG_NONE;
        if (entity ==null || entity.getId()==-1){
            return;
        }
        int type = entity.getTaskType();
        if (type == 3) {
            Aria.download(context).loadFtp(entity.getId())
                    .ignoreCheckPermissions()
                    .stop();
        } else if (type == 4) {
        } else {
            if (type == 1 || type == 7) {
                Aria.download(context).load(entity.getId())
                        .ignoreCheckPermissions()
                        .stop();
            } else if (type == 2) {
                Aria.download(context).loadGroup(entity.getId())
                        .ignoreCheckPermissions()
                        .stop();
            }
        }
    }

    /**
     * Runs the retry check for the row at position: a new three-thread pool runs a job whose only
     * step is to post the real work to the UI thread, where data, Toast, Handler and dialogs can
     * be used.
     */
    private void executorServiceMethod(ViewHolder holder, int position){

        Executor executor = Executors.newFixedThreadPool(3);
        // This local Activity shadows the adapter's context field; the adapter's own context is
        // used explicitly below via DownAdapter.this.
        Activity context = (Activity) holder.itemView.getContext();
        executor.execute(new DownAdapter$1(this) {
            @Override
            public void run() {
                context.runOnUiThread(new DownAdapter$1$1(this) {
                    @Override
                    public void run() {
                        // The task is read when the UI runnable runs, so it reflects the list at
                        // that moment rather than when the method was called.
                        AbsEntity task = data.get(position);
                        int state = task.getState();
                        Map<String, String> dataMap = new HashMap<>();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<HashMap<String, String>>(){}.getType();// 使用 TypeToken 获取具体类型的 Type 对象
                            // The string field is treated as a JSON object of string pairs; a null
                            // result or a parse error leaves dataMap empty, so every lookup below
                            // returns null and nothing is retried.
                            Map<String, String> parsed = gson.fromJson(task.getStr(), type);// 解析 JSON 字符串
                            if (parsed != null) {
                                dataMap = parsed;
                            }
                            try {
                                // Finding the marker key removes it from this parsed copy and adds
                                // one to count.
                                if (dataMap.containsKey(decodeText(""))){
                                    dataMap.remove(decodeText(""));
                                    count += 1;
                                }
                            }catch (Exception ignored){}


                        }catch (Exception ignored){
                        }
                        if (dataMap.get(decodeText("")) == null) {
                            task.getStr();
                        }
                        // copy must be present for any retry work; found holds the retry count as
                        // decimal text.
                        String copy = dataMap.get(decodeText(""));
                        String found = dataMap.get(decodeText(""));
                        // Despite its name, this is the file name or group alias, used in the
                        // failure dialog's message.
                        String failReason = isSimpleDownload(task)
                                ? ((DownloadEntity) task).getFileName()
                                : ((DownloadGroupEntity) task).getAlias();

                        if (state == 0 && copy !=null){
                            // 计数为0时只累加，不处理
                            if (count++ != 0) {
                            if (DownAdapter.this.backPressed){ return; };
                            if (found !=null){
                                // Integer.parseInt throws NumberFormatException on non-numeric
                                // text, and no try block covers it here.
                                int retryCount = Integer.parseInt(found);/*获取失败重试次数*/
                                // Retries are capped at five: a stored 4 becomes 5 and one more
                                // attempt is scheduled, while a stored 5 goes to the give-up
                                // branch.
                                if (retryCount<5){
                                    dataMap.put(decodeText(""),Integer.toString(retryCount+1));
                                    // The attempt number is written in Chinese numerals by
                                    // convertToChineseNumber, e.g. retryCount 2 shows attempt 3.
                                    Toast toast = Toast.makeText(DownAdapter.this.context,decodeText("").concat( convertToChineseNumber((long)retryCount+1)).concat( decodeText("") ), Toast.LENGTH_SHORT);
                                    toast.show();
                                    // The no-argument Handler binds to the current thread's
                                    // looper, which is the UI thread here; DownloadTaskRunnable
                                    // receives the updated map and runs 2000 ms later.
                                    new Handler().postDelayed(new DownloadTaskRunnable(this,toast,task,dataMap,holder,position),2000);
                                }else {
                                    dataMap.put(decodeText(""),decodeText(""));
                                    // The state is set on the entity before stop is asked to halt
                                    // the task.
                                    task.setState(-1);
                                    stop(task);
                                    AlertDialog dialog = new MaterialAlertDialogBuilder(DownAdapter.this.context)
                                            .setPositiveButton(decodeText(""), null)
                                            .setNegativeButton(decodeText(""), null)
                                            .create();

                                    dialog.setTitle(decodeText(""));
                                    dialog.setMessage(decodeText("") + failReason + decodeText(""));
                                    // DialogShowListener5 receives copy and attaches the button
                                    // listeners once the dialog is visible.
                                    dialog.setOnShowListener(new DialogShowListener5(this, dialog, copy, 1));

                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    dialog.show();
                                }
                            }
                        }
                        }
                    }
                });

            }
        });
    }

    /**
     * Static bridge so outside listener classes can resume a task through the private resume.
     */
    public static void resumeTask(DownAdapter adapter, AbsEntity entity) {
        adapter.resume(entity);
    }

    /**
     * Static bridge to the private retry check.
     */
    public static void startExecutorTask(DownAdapter adapter, ViewHolder holder, int position) {
        adapter.executorServiceMethod(holder, position);
    }

    /**
     * Rewrites one entry of the task's JSON string field only when the key exists and the state is
     * not 0, then serializes the map back into the field. A null parse result makes containsKey
     * throw, which the catch swallows, leaving the field unchanged.
     */
    private void setEntityStr(AbsEntity entity) {
        try {
            int state = entity.getState();
            Map<String, String> dataMap = new HashMap<>();
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();// 使用 TypeToken 获取具体类型的 Type 对象
            dataMap = gson.fromJson(entity.getStr(), type);// 解析 JSON 字符串

            if (dataMap.containsKey(stringDecrypt("", 45)) && state !=0) {
                dataMap.put(stringDecrypt("", 45),stringDecrypt("", 45));
                entity.setStr(gson.toJson(dataMap));
            }
        }catch (Exception ignored){}

    }

    // 十六进制字符串解码后逐字节异或还原
    public static String stringDecrypt(String str, int key) {
        // Each pair of characters becomes one byte, high nibble first; an odd trailing character
        // is dropped. The first byte is XORed with 0x76, and each later byte with both the
        // previous output byte and a mask of key ^ 0x52, which is 0x7F for the key 45 used
        // throughout. Any exception is printed and yields an empty string.
        try {
            int length = str.length();
            int byteCount = length / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[byteCount];
            for (int index = 0; index < byteCount; index++) {
                int charIndex = index * 2;
                bytes[index] = (byte) (("".indexOf(charArray[charIndex + 1]) | ("".indexOf(charArray[charIndex]) << 4)) + 0);
            }
            byte first = bytes[0];
            byte mask = (byte) (key ^ 0x52);
            byte current = (byte) (first ^ 0x76);
            bytes[0] = current;
            for (int index = 1; index < byteCount; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Same hex-and-chain scheme as stringDecrypt, but with a fixed mask of 45 and 0x7c applied to
     * the first byte; errors are printed and give an empty string.
     */
    private static String decodeText(String str) {
        try {
            int length = str.length();
            int byteCount = length / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[byteCount];
            for (int index = 0; index < byteCount; index++) {
                int charIndex = index * 2;
                byte value = (byte) ("".indexOf(charArray[charIndex + 1]) | ("".indexOf(charArray[charIndex]) << 4));
                bytes[index] = value;
            }
            byte first = bytes[0];
            byte mask = (byte) 45;
            byte current = (byte) (first ^ 0x7c);
            bytes[0] = current;
            for (int index = 1; index < byteCount; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 将数字转换为中文数字字符串，每四位数字为一个区段，从低位区段向高位区段处理。
     */
    static String convertToChineseNumber(long number) {
        // Index d of primaryEntries is the numeral for digit d; secondaryEntries holds place units
        // within a four-digit section and tertiaryEntries the units between sections.
        String[] digits = StringTables.primaryEntries;

        // Zero returns the zero numeral; a negative number never enters the loop and returns an
        // empty string.
        if (number == 0) {
            return digits[0];
        }

        boolean lowerSectionsEmpty = true; // 低位区段是否都为零
        int startIndex = 0; // 当前区段的序号

        StringBuilder tertiaryBuilder = new StringBuilder(); // 中文数字字符串的最终结果

        // 从低位到高位逐个区段处理
        while (number > 0) {
            int section = (int) (number % 10000); // 当前区段的数字

            // A zero section is skipped while every lower section is also zero, so 100000000 emits
            // only its top section, with tertiaryEntries[2] appended.
            if (section > 0 || !lowerSectionsEmpty) {
                StringBuilder secondaryBuilder = new StringBuilder(); // 中文数字字符串的区段结果

                // 从个位到千位处理当前区段的每个数字
                for (int i = 0; section > 0; i++) {
                    int digit = section % 10; // 当前位的数字

                    // For each nonzero digit, its numeral is inserted, then the place unit
                    // secondaryEntries[i] is inserted ahead of it.
                    if (digit > 0) {
                        secondaryBuilder.insert(0, digits[digit]);
                        secondaryBuilder.insert(0, StringTables.secondaryEntries[i]);
                    }
                    else if (i > 0) {
                        // A zero digit above the ones place adds the zero numeral, so 1020 reads
                        // as digits for 1, zero, 2 with their units. The loop stops when section
                        // reaches 0, so a section's leading zeros add nothing.
                        secondaryBuilder.insert(0, digits[0]);
                    }

                    section /= 10; // 移到下一位数字
                }

                // 将区段结果拼接到最终结果字符串中
                if (startIndex > 0) {
                    // Sections above the lowest get their section unit appended, e.g. 10005 is
                    // built as the section for 1 plus tertiaryEntries[1], followed by the section
                    // for 5.
                    secondaryBuilder.append(StringTables.tertiaryEntries[startIndex]);
                }
                tertiaryBuilder.insert(0, secondaryBuilder.toString());
                lowerSectionsEmpty = false;
            }

            number /= 10000; // 移到下一个区段
            startIndex++;
        }

        return tertiaryBuilder.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Click handler for a row's button, holding the entity that was bound when it was created.
     */
    public final class DownloadClickListener implements View.OnClickListener {
        public final AbsEntity entity;

        public DownloadClickListener(AbsEntity entity) {
            super();
            this.entity = entity;
        }

        @Override
        public final void onClick(View v) {
            //得到任务状态
            AbsEntity task = entity;
            int state = task.getState();
            // 非运行中、非已完成的状态：开始或继续任务
            if (state == 3 || state == -1 || state == 0 || state == 2 || state == 5 || state == 6) {
                // A negative id means no task has been created yet, so it is started from its key;
                // otherwise the existing task is resumed.
                if (task.getId() < 0) {
                    start(entity);
                } else {
                    resume(entity);
                }
            } else if (state == 4) {
                // State 4 is the only state whose press stops the task.
                stop(entity);
            } else if (state == 1) {
                Context context = DownAdapter.this.context;
                // A completed task is opened in another app through a FileProvider URI, using the
                // file path for single downloads and the alias for groups.
                String path = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath(): ((DownloadGroupEntity) entity).getAlias();
                AlertDialog dialog = CommonUtils.dialog;

                try {
                    File file = new File(path);
                    // The authority is the package name plus a suffix from
                    // CommonUtils.decryptString, and read access is granted on the URI.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + CommonUtils.decryptString(""), file);
                    context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent intent = new Intent(CommonUtils.decryptString(""));
                    intent.addCategory(CommonUtils.decryptString(""));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is chosen by StringTable from the path's suffix.
                    String type = StringTable.lookupBySuffix(path);

                    intent.setDataAndType(uri, type);

                    context.startActivity(intent);

                }catch (Exception e){
                    // Any failure, such as FileProvider rejecting a path outside its configured
                    // roots or no app handling the intent, is printed and nothing opens.
                    e.printStackTrace();
                }

            }
        }
    }

    // Entry points the shared dispatchers call (AdapterClickListener, DialogShowListener4)
}
