/*
 * Records a short clip from the microphone while a button is held, then plays a canned answer. The
 * people button plays a random local dog or cat clip. The animal button speaks a random text
 * reply, fetched as audio from a remote text-to-speech URL. A long-click asks for the record
 * permission, and a grant with the network up starts the recorder and a 100 ms loudness poll.
 * Lifting the finger stops the recorder, rejects takes under 800 ms or without a loud sample, and
 * starts playback. The flags isRecording and isPlaying, shared by every listener, keep new presses
 * out until the cycle ends.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.PetUtil;
import app.common.PrivacyDialogs;
import app.common.RandomPetContent;
import app.common.SoundPlayer;
import app.common.SplashAds;

import java.io.File;
import java.io.IOException;

@SuppressLint("NonConstantResourceId")
public class AnimalTranslateActivity extends BaseActivity {

    @BindView(R.id.cl_translate_bg)
    public ConstraintLayout cl_translate_bg;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_record_people)
    public ImageView iv_record_people;
    @BindView(R.id.iv_record_animal)
    public ImageView iv_record_animal;
    @BindView(R.id.tv_tips_people)
    public TextView tv_tips_people;
    @BindView(R.id.tv_tips_animal)
    public TextView tv_tips_animal;

    /**
     * 0--狗  1--猫
     */
    public int animalType = 0;

    /**
     * Chosen by the button that started the session and copied in only after permission is
     * granted; it picks which label and icon get updated and which kind of answer playTranslation
     * produces.
     */
    public boolean isPeopleMode;
    /**
     * Non-null only between startRecorder and stopRecorder; stopRecorder releases and nulls it, so
     * the next session builds a new recorder.
     */
    public MediaRecorder recorder;
    /**
     * One fixed file that every recording overwrites; initFile prepares it before any recording
     * can start.
     */
    public File tempRecordFile;
    /**
     * Set by amplitudeChecker once a sample tops 32 dB and cleared at each startRecording;
     * finishRecording discards any take that never set it.
     */
    public boolean hasVoiceDetected = false;
    /**
     * Created on the main thread, so amplitudeChecker polls on the same thread as the touch
     * listeners.
     */
    public Handler handler = new Handler();

    /**
     * Streams the spoken reply in animal mode; its prepared listener starts playback and its
     * completion listener clears isPlaying.
     */
    public SoundPlayer audioPlayer;

    /**
     * True from startRecording until finishRecording or the next ACTION_DOWN; ACTION_UP ends a
     * recording only while it is set.
     */
    public boolean isRecording = false;
    /**
     * Busy flag for the whole record-and-play cycle, not just playback; long-clicks and presses on
     * either button are ignored while it is set.
     */
    public boolean isPlaying = false;
    /**
     * Holds the start timestamp while recording; finishRecording replaces it with the elapsed
     * milliseconds, which playTranslation then reads.
     */
    public long recordTime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_animal_translate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        // Only the extra value "cat" switches to cat mode; a missing or other value keeps the dog
        // default of 0.
        if (getIntent() != null && getIntent().getStringExtra("animal") != null) {
            if (getIntent().getStringExtra("animal").equals("cat")) {
                animalType = 1;
            }
        }

        //初始化布局
        initUI();

        //初始化监听
        initListener();

        //初始化录音文件
        initFile();

        //初始化mp3播放器
        audioPlayer = new SoundPlayer(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Preparation finishes asynchronously, so the activity may already be closing; the
                // view updates are skipped then.
                if (isFinishing()) return;
                if (isPeopleMode) {
                    tv_tips_people.setText("正在播放");
                    iv_record_people.setImageResource(R.mipmap.icon_record_play);
                } else {
                    tv_tips_animal.setText("正在播放");
                    iv_record_animal.setImageResource(R.mipmap.icon_record_play);
                }
                Log.e("hhc", "onPrepared");
                if (audioPlayer != null) audioPlayer.play();
            }
        });
        audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成
                Log.e("hhc", "播放完成");
                // Clearing the busy flag here lets the next long-click through after a spoken
                // reply.
                isPlaying = false;
                resetTips();
            }
        });
    }

    /**
     * 初始化UI界面
     */
    public final void initUI() {
        // Only cat mode overrides the title, hint and background; dog mode keeps what the layout
        // sets.
        if (animalType == 1) {
            tv_title.setText("猫猫翻译器");
            tv_tips_animal.setText("长按录猫声");
            cl_translate_bg.setBackgroundResource(R.mipmap.icon_translate_cat_bg);
        }
    }

    /**
     * 初始化监听
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        // Recording does not start here but later, in the permission callback; returning false
        // leaves the event unconsumed.
        iv_record_people.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isPlaying) {//正在播放的话
                    return false;
                }
                requestRecordPermission(true);//录制人的声音
                return false;
            }
        });

        iv_record_animal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isPlaying) {//正在播放的话
                    return false;
                }
                requestRecordPermission(false);//录制动物的声音
                return false;
            }
        });

        // 触摸监听，处理长按结束事件
        iv_record_people.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false from every branch lets the view keep its own long-press
                // detection, which fires the long-click listeners above; this listener only tracks
                // the finger going down and up.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 松开时结束录音
                        if (isRecording) {
                            finishRecording();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (isPlaying) {
                            return false;
                        }
                        // A fresh press clears any stale flag, so a release before the long-click
                        // fires or before permission arrives does not call finishRecording.
                        isRecording = false;
                        break;
                }
                return false;
            }
        });

        iv_record_animal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same handling as the people button; both buttons share the isRecording and
                // isPlaying flags.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 松开时结束录音
                        if (isRecording) {
                            finishRecording();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (isPlaying) {
                            return false;
                        }
                        isRecording = false;
                        break;
                }
                return false;
            }
        });
    }

    public final void startRecording(){
        // The busy flag is raised before recording, so further long-clicks on either button are
        // refused until playback completes or the take is rejected.
        isPlaying = true;
        isRecording = true;
        recordTime = System.currentTimeMillis();

        // Reset before startRecorder because the first amplitude poll runs immediately inside it.
        hasVoiceDetected = false;//重置状态
        soundLevel = 0;
        startRecorder();

        if (isPeopleMode) {
            tv_tips_people.setText("正在录制");
            iv_record_people.setImageResource(R.mipmap.icon_record_n);
        } else {
            tv_tips_animal.setText("正在录制");
            iv_record_animal.setImageResource(R.mipmap.icon_record_n);
        }

        Log.e("hhc", "start");

    }

    /**
     * 停止录音
     */
    public final void finishRecording() {
        isRecording = false;

        // Turns the start timestamp into a duration; a press from 10000 to 10650 ms gives 650,
        // below 800, so a take with voice is rejected as too short.
        recordTime = System.currentTimeMillis() - recordTime;
        stopRecorder();

        // Silence is reported ahead of shortness: a 500 ms take with no loud sample shows the
        // no-sound toast.
        if (recordTime < 800 || !hasVoiceDetected) {
            Log.e("hhc", "未发现声音");
            if (!hasVoiceDetected) {
                ToastUtils.showShort("未发现声音，请重试！");
            } else {
                ToastUtils.showShort("时长太短，请重试！");
            }
            // A rejected take never reaches playback, so the busy flag must be cleared here or
            // both buttons stay locked.
            isPlaying = false;
            resetTips();
            return;
        }

        Log.e("hhc", "录音结束,时长" + recordTime + "ms");

        if (isPeopleMode) {
            tv_tips_people.setText("声音翻译中");
        } else {
            tv_tips_animal.setText("声音翻译中");
        }

        playTranslation();
    }

    /**
     * 恢复默认状态
     */
    public final void resetTips() {
        // Reached from player completion callbacks, which may arrive after the activity has begun
        // finishing.
        if (isFinishing()) return;
        // Only the current mode's button is restored; the other one was never changed.
        if (isPeopleMode) {
            tv_tips_people.setText("长按录人声");
            iv_record_people.setImageResource(R.mipmap.icon_record_s);
        } else {
            if (animalType == 0) {
                tv_tips_animal.setText("长按录狗声");
            } else {
                tv_tips_animal.setText("长按录猫声");
            }
            iv_record_animal.setImageResource(R.mipmap.icon_record_s);
        }
    }

    /**
     * Keeps its last value when a sample is too quiet to convert; each recording starts at 0.
     */
    public double soundLevel;//声音的分贝值
    public final Runnable amplitudeChecker = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            if (recorder != null) {
                // 获取最大振幅的采样
                double ratio = (double) recorder.getMaxAmplitude() / 100;
                if (ratio > 1)
                    soundLevel = 20 * Math.log10(ratio);//分贝值的计算公式
                if (soundLevel > 32) {
                    hasVoiceDetected = true;
                    Log.e("asfasf", "有声音");
                }
            }
            // Reschedules itself every 100 ms until stopRecorder removes it or the activity is
            // finishing.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * 初始化临时录音文件
     */
    public final void initFile() {
        // Lives in the app-specific external files directory; mkdirs creates the folder on first
        // use, and its result is not checked.
        File outputDir = new File(getExternalFilesDir(null), "temp_sounds");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // The name is fixed, so each recording replaces the last; an IOException from
        // createNewFile is only printed.
        tempRecordFile = new File(outputDir, "temp_record.amr");
        if (!tempRecordFile.exists()) {
            try {
                tempRecordFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求录音权限
     */
    public final void requestRecordPermission(boolean isPeopleMode) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // The key string includes animalType, so the dog and cat screens pass different keys; the
        // request code is 1033.
        PrivacyDialogs.requestPermissionWithTip(
                this,
                "record" + animalType,
                1033,
                "录音权限:用于音频的录制翻译",
                permissions,
                new PrivacyDialogs.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted, boolean grantedInDialog) {
                        // If granted is true but grantedInDialog is also true, neither branch
                        // runs and nothing is shown.
                        if (granted && !grantedInDialog) {
                            // 用户同意或者通过提示授权
                            if (!SplashAds.isNetworkAvailable(AnimalTranslateActivity.this)) {
                                // Without a network the session does not start at all, for either
                                // button.
                                PetUtil.showToast(AnimalTranslateActivity.this, "请检查网络状况");
                                return;
                            }
                            // The parameter shadows the field; the mode is copied only here, after
                            // both checks, so a refused or offline request leaves the current mode
                            // unchanged.
                            AnimalTranslateActivity.this.isPeopleMode = isPeopleMode;
                            startRecording();
                        } else if (!granted) {
                            // 用户拒绝
                            PetUtil.showToast(AnimalTranslateActivity.this, "请到设置-应用-权限管理中开启录音权限");
                        }
                    }
                }
        );
    }

    /**
     * 开始录音
     */
    public final void startRecorder() {
        // Builds and starts a recorder only when none exists; stopRecorder nulls the field, so
        // each session normally gets a fresh one.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            recorder.setOutputFile(tempRecordFile.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                // Removing pending polls first keeps a single polling chain, and calling run
                // directly takes the first sample at once; if prepare throws IOException, polling
                // never starts.
                handler.removeCallbacks(amplitudeChecker);
                amplitudeChecker.run(); // 开始监听音量
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放
     */
    public final void playTranslation() {
        if (isPeopleMode) {//人声转动物声
            //本地音频文件
            MediaPlayer mediaPlayer = MediaPlayer.create(this, RandomPetContent.pickRandomSound(animalType));
            mediaPlayer.start();
            //播放
            if (isPeopleMode) {
                tv_tips_people.setText("正在播放");
                iv_record_people.setImageResource(R.mipmap.icon_record_play);
            } else {
                tv_tips_animal.setText("正在播放");
                iv_record_animal.setImageResource(R.mipmap.icon_record_play);
            }
            //播放完成监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("hhc", "播放完成");
                    mp.release();
                    isPlaying = false;
                    resetTips();
                }
            });
        } else {//动物声转人声
            // A random text reply is spoken through the remote URL, and audioPlayer's listeners
            // handle playing and reset.
            String reply = RandomPetContent.pickRandomReply("");//随机回复内容
            //是否需要多文本拼接
            String inputText;
            // Takes longer than 5 s get a second reply appended, picked with the first passed in;
            // a 6200 ms take yields two replies back to back.
            if (recordTime > 5000) {
                inputText = reply + RandomPetContent.pickRandomReply(reply);
            } else {
                inputText = reply;
            }
            // The reply text is placed into the tex query parameter unchanged.
            String audioUrl = "https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + inputText +
                    "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4";
            //播放回复内容的语音
            audioPlayer.loadSource(audioUrl);
        }
    }

    /**
     * 停止录音　
     */
    public final void stopRecorder() {
        if (recorder != null) {
            // Polling stops before release so amplitudeChecker never reads a released recorder.
            handler.removeCallbacks(amplitudeChecker);
            try {
                // A stop with no data yet throws; that is ignored, and the recorder is released
                // and the field cleared either way.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();

            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the microphone and the streaming player if the screen closes mid-session.
        stopRecorder();
        if (audioPlayer != null) audioPlayer.release();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps via the base class's fast-click check.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
