/*
 * Lets the user pick an image, draws a text watermark built from the text field, the toggle group,
 * three sliders and a chosen color, and saves the result to storage. initActivity wires every
 * control; the GetContent launcher hands the picked uri to onPictureSelected, which stores a
 * mutable copy in bitmap and calls setWater. Each later change to text, toggle, slider or color
 * calls setWater again, which rebuilds the watermark from the current control values and shows the
 * drawing session's result image. Saving runs saveImage on a worker thread, then a media scan, a
 * broadcast, dismissal of the loading dialog and a toast posted back to the UI thread.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureWaterBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.widget.ColorPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import drawing.Session;
import watermark.ShadowParams;
import watermark.TextWatermark;
import watermark.WatermarkItem;

// 图片水印功能
// 功能：给图片添加自定义文字水印，支持文字大小、阴影、透明度和颜色调节
@Inverse("")
public
class  PictureWaterActivity  extends BaseActivity<ActivityPictureWaterBinding> {

    // 待处理的图片
    private Bitmap bitmap = null;
    
    // 水印文字内容
    private String string = "";
    
    // 用户选择的文字颜色
    private int syys = Color.WHITE;
    
    // 水印配置
    private TextWatermark watermarkText;


    /**
     * Label formatter for seekbar3, whose value setWater uses as alpha; the cast truncates toward
     * zero, so 37.9 is shown as "37".
     */
    private static String formatOpacityLabel( float value ) {
        return String.valueOf( ( int ) value );
    }


    /**
     * Label formatter for seekbar2, whose value becomes the shadow radius; truncates the same way,
     * so 4.6 shows "4".
     */
    private static String formatShadowLabel( float value ) {
        return String.valueOf( ( int ) value );
    }
    
    // 大小标签格式化
    private static String formatSizeLabel( float value ) {
        // Only the label is truncated: setWater passes the unrounded seekbar1 value as textSize.
        return String.valueOf( ( int ) value );
    }

    // 返回
    private
    void onBackClick( View view ) {
        // Reached from the toolbar navigation listener and from the static handleClick wrapper.
        onBackPressed();
    }

    // 打开图片选择器
    public static
    void launchPicker( ActivityResultLauncher< String > launcher, View view ) {
        // GetContent takes a content-type string as input; the chosen uri, or null on cancel, is
        // delivered to onPictureSelected.
        launcher.launch( stringDecrypt( "", 53 ) );
    }

    // 选择图片后加载并显示
    public void onPictureSelected( Uri uri ) {
        // A null uri means the picker was cancelled, so the current bitmap and view stay as they
        // were.
        if ( uri != null ) {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition( binding.getRoot() );
            binding.constraint.setVisibility( View.VISIBLE );
            // The uri is resolved to a file path before decoding; if decoding yields null the
            // method returns early, leaving the constraint layout visible but bitmap unchanged.
            final String path = StoragePaths.getPathFromUri( context, uri );
            final Bitmap sourceBitmap = BitmapFactory.decodeFile( path );
            if ( sourceBitmap == null ) {
                return;
            }
            // decodeFile can return an immutable bitmap, so a mutable ARGB_8888 copy is kept for
            // later drawing.
            bitmap = sourceBitmap.copy( Bitmap.Config.ARGB_8888, true );
            binding.img.setImageBitmap( bitmap );
            // Renders the watermark at once with whatever text and slider values are already set.
            setWater();
        }

    }

    
    /**
     * Toast text is a decoded prefix plus the part of the saved path that substringBetween takes
     * after the storage root path.
     */
    private
    void showSaveResult( String path ) {
        Toast.makeText(
                context,
                stringDecrypt( "", 53 ) + CommonUtils.substringBetween( path, StoragePaths.getRootPath(), "" ),
                Toast.LENGTH_SHORT
        ).show();
    }


    private
    void onMediaScanned( String path, String scannedPath, Uri uri ) {
        // Broadcasts an intent carrying the uri reported by the scanner.
        Intent intent = new Intent( stringDecrypt( "", 53 ) );
        intent.setData( uri );
        context.sendBroadcast( intent );
        // Closes the loading dialog that onSaveClick opened.
        CommonUtils.dismissDialog();
        // The scan callback is not guaranteed to run on the main thread, so the Toast is posted to
        // the UI thread.
        runOnUiThread( () -> showSaveResult( path ) );
    }

    
    private
    void saveImage() {
        // Target folder is a decoded prefix, the app folder constant and a decoded suffix joined
        // together.
        final String dirPath = stringDecrypt( "", 53 ) + StoragePaths.PathConstants.APP_FOLDER + stringDecrypt( "", 53 );
        // Saves the bitmap the ImageView currently shows, which is the watermarked result rather
        // than the field bitmap; the cast holds because the view is only ever filled through
        // setImageBitmap. The name puts a timestamp between a decoded prefix and suffix, so each
        // save gets a distinct name down to the format's resolution.
        String filePath = CommonUtils.saveBitmapToFile(
                this,
                ( ( BitmapDrawable ) binding.img.getDrawable() ).getBitmap(),
                dirPath,
                stringDecrypt( "", 53 ) +
                        new SimpleDateFormat( stringDecrypt( "", 53 ) ).format( new Date() ) +
                        stringDecrypt( "", 53 )
        );
        // A null path means saving failed: the dialog is dismissed and no toast is shown.
        if ( filePath != null ) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ filePath },
                    null,
                    ( path, uri ) -> onMediaScanned( filePath, path, uri )
            );
        } else {
            CommonUtils.dismissDialog();
        }
    }



    // 点击保存
    private
    void onSaveClick( View b ) {
        // Without a loaded image nothing is saved and no loading dialog is opened.
        if ( bitmap == null ) {
            Toast.makeText( context, stringDecrypt( "", 53 ), Toast.LENGTH_SHORT ).show();
            return;
        }
        
        // Every path through saveImage dismisses this dialog, either directly or from
        // onMediaScanned.
        CommonUtils.showLoadingDialog( context );
        // File writing runs on a new thread to keep it off the UI thread.
        new Thread( this::saveImage ).start();
    }





    // 颜色选择器
    private
    void showColorPicker( View v ) {
        // The picker opens on the current color; its alpha slider is hidden, and opacity comes
        // from seekbar3 instead.
        final ColorPickerDialog.ColorPickerBuilder b = ColorPickerDialog.newBuilder();
        b.dialogType = 0;
        b.showAlphaSlider = false;
        b.color = syys;
        b.showColorShades = true;
        final ColorPickerDialog mColorPickerDialog;
        mColorPickerDialog = b.create();
        final ColorPickerDialogListener listener = new ColorPickerDialogListener() {
            @Override
            public
            void onDialogDismissed( int dialogId ) {}


            @Override
            public
            void onColorSelected( int dialogId, int color ) {
                // Keeping the color in syys makes the next picker start from it and lets setWater
                // use it; the swatch view is recolored to match.
                syys = color;
                binding.color.setBackgroundColor(
                        color
                );
                setWater();
            }
        };
        mColorPickerDialog.setColorPickerDialogListener( listener );
        mColorPickerDialog.show( getSupportFragmentManager(), stringDecrypt( "", 53 ) );
    }

    
    //设置水印
    private
    void setWater() {
        
        // With empty text an error is shown and the plain image is displayed without a watermark;
        // before any image is picked bitmap is null, so this clears the view.
        if ( TextUtils.isEmpty( binding.textInputEditText.getText() ) ) {
            binding.textInputLayout.setError( stringDecrypt( "", 53 ) );
            binding.textInputLayout.setErrorEnabled( true );
            binding.img.setImageBitmap( bitmap );
        } else {
            
            // The checked toggle button's id picks which decoded suffix, if any, is appended to
            // the text; if no listed button is checked, string keeps its previous value.
            if ( binding.toggle.getCheckedButtonId() == 2131230832 ) {
                string = binding.textInputEditText.getText() + "";
            } else if ( binding.toggle.getCheckedButtonId() == 2131230833 ) {
                string = binding.textInputEditText.getText() + stringDecrypt( "", 53 );
            } else if ( binding.toggle.getCheckedButtonId() == 2131230834 ) {
                string = binding.textInputEditText.getText() + stringDecrypt( "", 53 );
            }
            
            
            // The defaults set here are overwritten below by syys and the three sliders; only the
            // FILL style survives. For example seekbar3 at 128.6 gives alpha 128.
            String waterMarkText = string;
            final TextWatermark mWatermarkText = new TextWatermark();
            mWatermarkText.alpha = 50;
            mWatermarkText.textSize = 20.0;
            mWatermarkText.textColor = Color.BLACK;
            mWatermarkText.textStyle = Paint.Style.FILL;
            final ShadowParams shadowParams = new ShadowParams();
            shadowParams.radius = 0.0;
            mWatermarkText.shadow = shadowParams;
            mWatermarkText.text = waterMarkText;
            mWatermarkText.textColor = syys;
            mWatermarkText.alpha = ( int ) binding.seekbar3.getValue();
            shadowParams.radius = binding.seekbar2.getValue();
            mWatermarkText.textSize = binding.seekbar1.getValue();
            // Kept in the field and read back as watermarkText2 for the session.
            watermarkText = mWatermarkText;
            
            
            Bitmap bm = bitmap;
            List< TextWatermark > textWatermarkList = new ArrayList< TextWatermark >();
            List< WatermarkItem > watermarkItemList = new ArrayList< WatermarkItem >();
            
            final TextWatermark watermarkText2 = watermarkText;
            // Source, overlay and result slots all point at the same bitmap object.
            final Session mDrawing = new Session();
            mDrawing.context = this;
            mDrawing.sourceImage = bm;
            mDrawing.watermarkText = watermarkText2;
            mDrawing.overlayImage = bm;
            mDrawing.resultImage = bm;
            for (
                    int i = 0;
                    i < watermarkItemList.size();
                    i++
            ) {
                
                if ( watermarkItemList.get( i ) != null ) {
                    final Bitmap sourceImage = mDrawing.sourceImage;
                    if ( sourceImage != null ) {
                        final Paint paint = new Paint();
                        paint.setAlpha( 0 );

                        Bitmap bitmap = Bitmap.createBitmap(
                                sourceImage.getWidth(),
                                sourceImage.getHeight(),
                                sourceImage.getConfig()
                        );
                        
                        
                        new Canvas( bitmap )
                                .drawBitmap( mDrawing.overlayImage, 0.0F, 0.0F, null );
                        throw null;
                    }
                }
            }
            
            // Draws the main text watermark through the session, then any further entries in
            // textWatermarkList.
            mDrawing.drawWatermarkText( mDrawing.watermarkText );
            
            for ( int i = 0; i < textWatermarkList.size(); i++ ) {
                mDrawing.drawWatermarkText(
                        textWatermarkList.get( i )
                );
            }
            
            // The view shows the session's result image after drawing.
            binding.img.setImageBitmap( mDrawing.resultImage );
        }
    }


    @Override
    public
    void initActivity( Bundle savedInstanceState ) {
        // Makes the system bars transparent with the toolbar as title bar; the dark font and dark
        // icon flags depend on the configuration's uiMode.
        ImmersionBar.with( this )
                .transparentBar()
                .titleBar( binding.toolbar )
                .statusBarDarkFont(
                        getResources()
                                .getConfiguration()
                                .uiMode != 33
                ).navigationBarDarkIcon(
                        getResources()
                                .getConfiguration()
                                .uiMode != 33
                ).init();
        setSupportActionBar( binding.toolbar );
        binding.ctl.setTitle( stringDecrypt( "", 53 ) );
        binding.ctl.setSubtitle( stringDecrypt( "", 53 ) );
        binding.toolbar.setNavigationOnClickListener( view -> onBackClick( view ) );
        CommonUtils.setInsetsPadding( binding.linear, 10 );
        final ActivityResultLauncher< String > ontentLauncher;
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the launcher is created during setup and captured by the button listener.
        ontentLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                this::onPictureSelected
        );
        binding
                .button1.setOnClickListener( view -> launchPicker( ontentLauncher, view ) );
        binding
                .button2.setOnClickListener( view -> onSaveClick( view ) );
        binding
                .selectColor.setOnClickListener( view -> showColorPicker( view ) );
        // Toggle, text and slider changes all re-render through setWater, so the preview always
        // reflects the current controls.
        binding
                .toggle.addOnButtonCheckedListener( ( group, checkedId, isChecked ) -> {
                    setWater();
                } );
        binding
                .textInputEditText.addTextChangedListener( new TextWatcher() {
                    @Override
                    public
                    void beforeTextChanged( CharSequence s, int start, int count, int after ) {
                        // The error is cleared as soon as editing begins; setWater re-enables it
                        // if the text ends up empty.
                        binding.textInputLayout.setErrorEnabled( false );
                    }


                    @Override
                    public
                    void onTextChanged( CharSequence s, int start, int before, int count ) {
                        // Rendering happens on every keystroke.
                        setWater();
                    }


                    @Override
                    public
                    void afterTextChanged( Editable s ) {}
                } );
        // Slider labels use the truncating formatters defined above.
        binding
                .seekbar1.setLabelFormatter(
                        PictureWaterActivity::formatSizeLabel
                );
        binding
                .seekbar2.setLabelFormatter( PictureWaterActivity::formatShadowLabel );
        binding
                .seekbar3.setLabelFormatter( PictureWaterActivity::formatOpacityLabel );
        
        // Slider listeners fire for programmatic and user changes alike; fromUser is ignored.
        binding
                .seekbar1.addOnChangeListener( ( slider, seekBar, fromUser ) -> setWater() );
        binding
                .seekbar2.addOnChangeListener( ( slider, seekBar, fromUser ) -> setWater() );
        binding
                .seekbar3.addOnChangeListener( ( slider, seekBar, fromUser ) -> setWater() );
    }


    @Override
    public
    String getPageName() {
        // The page name is a decoded string, like every user-visible text here.
        return stringDecrypt( "", 53 );
    }


    // 解码经过十六进制和异或处理的字符串
    public static
    String stringDecrypt( String s, int i ) {
        // Reads s as pairs of characters, each looked up by position in an alphabet string to give
        // the high and low four bits of one byte; a trailing odd character is ignored because
        // length is s.length() / 2. The bytes are then unchained: the first is XORed with a fixed
        // constant, and each later byte with the previous decoded byte and a key derived from i.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[ length ];
            for ( int j = 0; j < length; j++ ) {
                int k = j * 2;
                int high = "".indexOf( chars[ k ] ) << 4;
                bytes[ j ] = ( byte ) ( "".indexOf( chars[ k + 1 ] ) | high );
            }
            // For i = 53, that is 0x35 ^ 0x42, giving a key of 0x77.
            byte key = ( byte ) ( i ^ 0x42 );
            byte b = ( byte ) ( bytes[ 0 ] ^ 0x4b );
            bytes[ 0 ] = b;
            for ( int j = 1; j < length; j++ ) {
                b = ( byte ) ( b ^ bytes[ j ] ^ key );
                bytes[ j ] = b;
            }
            // Any exception during parsing or charset conversion is printed and turned into an
            // empty result.
            return new String( bytes, "" );
        } catch ( Exception e ) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static forwarders let code holding an activity instance trigger the private click handlers.
     */
    public static void onSaveClick(PictureWaterActivity activity, View view) {
        activity.onSaveClick(view);
    }

    public static void showColorPicker(PictureWaterActivity activity, View view) {
        activity.showColorPicker(view);
    }

    /**
     * Forwards to onBackClick, which ends in onBackPressed.
     */
    public static void handleClick(PictureWaterActivity activity, View view) {
        activity.onBackClick(view);
    }
}
