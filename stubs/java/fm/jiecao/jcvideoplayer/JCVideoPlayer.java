// Stand-in for the early JieCao video player (fm.jiecao.jcvideoplayer), written for this project
// from the app's call sites; it is not the library's source.
package fm.jiecao.jcvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Plain video player view: a TextureView for the picture, the thumbnail (thumbUrl, loaded in the
 * background) and a start button (ivStart) on top, the title along the top edge when asked for.
 * A click on ivStart plays the url with android.media.MediaPlayer (or pauses / resumes); a click on
 * the picture while playing pauses. Only one video plays at a time (JCMediaManager);
 * releaseAllVideos() stops it. isPlaying() tells whether it plays.
 */
public class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_PREPARING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_NORMAL = 4;
    public static final int STATE_ERROR = 5;

    private static ImageView.ScaleType thumbScaleType = ImageView.ScaleType.CENTER_CROP;

    /** The app hands it to JCMediaManager.setUuid (which ignores it). */
    public final String uuid = UUID.randomUUID().toString();
    /** Start / pause / resume button. */
    public ImageView ivStart;

    private final TextureView textureView;
    private final ImageView ivThumb;
    private final TextView tvTitle;
    private final ProgressBar loading;

    private String url;
    private String thumbUrl;
    private int state = STATE_NORMAL;
    private int videoWidth;
    private int videoHeight;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        ivThumb = new ImageView(context);
        ivThumb.setScaleType(thumbScaleType);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        int pad = dp(8);
        tvTitle.setPadding(pad, pad, pad, pad);
        tvTitle.setBackgroundColor(0x66000000);
        tvTitle.setVisibility(GONE);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        loading = new ProgressBar(context);
        loading.setIndeterminate(true);
        addView(loading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        // Only the thumbnail, the title bar, a loading spinner and this start button are built.
        // The library's player also has a bottom bar with a seek bar, current and total time, and
        // a fullscreen button. This stub has none of them, so a video here can't be seeked or
        // shown fullscreen.
        ivStart = new ImageView(context);
        ivStart.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked();
            }
        });
        addView(ivStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    onStartClicked();
                }
            }
        });
        updateUi();
    }

    /** Scale type of the thumbnails of players created from now on. */
    public static void setThumbImageViewScalType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            thumbScaleType = scaleType;
        }
    }

    /** Stops and releases whatever video plays; its player goes back to the normal state. */
    public static void releaseAllVideos() {
        JCMediaManager.intance().release();
    }

    /** Prepares the view for url (not started): shows the thumbnail and, if asked, the title. */
    public void setUp(String url, String thumbUrl, String title, boolean ifShowTitle) {
        if (JCMediaManager.intance().playerOf(this) != null) {
            JCMediaManager.intance().release();
        }
        this.url = url;
        tvTitle.setText(title);
        tvTitle.setVisibility(ifShowTitle ? VISIBLE : GONE);
        if (!TextUtils.equals(this.thumbUrl, thumbUrl)) {
            this.thumbUrl = thumbUrl;
            ivThumb.setImageDrawable(null);
            loadThumb(thumbUrl);
        }
        state = STATE_NORMAL;
        updateUi();
    }

    /** Sets the shown state; STATE_NORMAL (4) also releases media this view is playing. */
    public void setState(int state) {
        if (state == STATE_NORMAL && JCMediaManager.intance().playerOf(this) != null) {
            JCMediaManager.intance().release();
        }
        this.state = state;
        updateUi();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public String getUrl() {
        return url;
    }

    private void onStartClicked() {
        MediaPlayer mp = JCMediaManager.intance().playerOf(this);
        if (state == STATE_PLAYING && mp != null) {
            mp.pause();
            state = STATE_PAUSE;
        } else if (state == STATE_PAUSE && mp != null) {
            mp.start();
            state = STATE_PLAYING;
        } else if (state != STATE_PREPARING) {
            startPlaying();
        }
        updateUi();
    }

    private void startPlaying() {
        if (TextUtils.isEmpty(url)) {
            state = STATE_ERROR;
            return;
        }
        final MediaPlayer mp = JCMediaManager.intance().open(this);
        state = STATE_PREPARING;
        videoWidth = 0;
        videoHeight = 0;
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setScreenOnWhilePlaying(true);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (JCMediaManager.intance().owns(JCVideoPlayer.this, player)) {
                        player.start();
                        state = STATE_PLAYING;
                        updateUi();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (JCMediaManager.intance().owns(JCVideoPlayer.this, player)) {
                        state = STATE_COMPLETE;
                        updateUi();
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    if (JCMediaManager.intance().owns(JCVideoPlayer.this, player)) {
                        failPlaying();
                    }
                    return true;
                }
            });
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    fitTexture();
                }
            });
            mp.setDataSource(getContext(), Uri.parse(url));
            if (textureView.isAvailable()) {
                mp.setSurface(new Surface(textureView.getSurfaceTexture()));
            }
            mp.prepareAsync();
        } catch (Exception e) {
            failPlaying();
        }
    }

    private void failPlaying() {
        JCMediaManager.intance().release();
        state = STATE_ERROR;
        updateUi();
    }

    /** Called by JCMediaManager when this view's media is released. */
    void onMediaReleased() {
        state = STATE_NORMAL;
        updateUi();
    }

    private void updateUi() {
        boolean showsPicture = state == STATE_PLAYING || state == STATE_PAUSE;
        ivThumb.setVisibility(showsPicture ? GONE : VISIBLE);
        loading.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        ivStart.setVisibility(state == STATE_PLAYING || state == STATE_PREPARING ? GONE : VISIBLE);
        ivStart.setImageResource(state == STATE_ERROR
                ? android.R.drawable.ic_menu_rotate : android.R.drawable.ic_media_play);
    }

    private void fitTexture() {
        int w = getWidth();
        int h = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        textureView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                fitTexture();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (JCMediaManager.intance().playerOf(this) != null) {
            JCMediaManager.intance().release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        MediaPlayer mp = JCMediaManager.intance().playerOf(this);
        if (mp != null) {
            mp.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        MediaPlayer mp = JCMediaManager.intance().playerOf(this);
        if (mp != null) {
            mp.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Loads the thumbnail on a background thread; shown if thumbUrl has not changed meanwhile. */
    private void loadThumb(final String source) {
        if (TextUtils.isEmpty(source) || isInEditMode()) {
            return;
        }
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(source);
                if (bitmap == null) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(source, thumbUrl)) {
                            ivThumb.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "JCVideoPlayer-thumb");
        loader.setDaemon(true);
        loader.start();
    }

    private Bitmap decode(String source) {
        try {
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
