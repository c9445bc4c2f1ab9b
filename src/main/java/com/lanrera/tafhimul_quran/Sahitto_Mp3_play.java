/*
 * Plays one MP3 from the IslamiSahitto folder under Common.commonDir() and remembers how far the
 * listener got. The player is the shared static Common.mp, and both start paths build a new one
 * only when it is null, so killMediaplayer must run before any restart. The position in
 * milliseconds is kept in default SharedPreferences under "mp3PlayPosition" plus bookPosition. It
 * is written on pause, stop, user seeks and kills, and set to 0 on completion. Speed and pitch are
 * stored as tenths and applied once the player is prepared. A handler loop copies the playback
 * position onto the seek bar once a second.
 */
package com.lanrera.tafhimul_quran;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class Sahitto_Mp3_play extends AppCompatActivity {
    /**
     * Default preferences and a single editor shared by every listener here; each write is
     * followed by apply().
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Suffix of the saved-position key, read from the "BookPosition" extra in beginningActivity.
     * For example, book 3 uses "mp3PlayPosition3".
     */
    int bookPosition = 0;
    TextView txtFileName;
    AudioAttributes audioAttributes;
    AppCompatSeekBar seekBar;
    ImageView imagePlayMedia, imageStopMedia, imagePlaySettings;
    private Handler saveHandler;
    /**
     * Runs the seek-bar polling loop; all of its callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sahitto_mp3_play);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        saveHandler = new Handler();

        txtFileName = findViewById(R.id.txtFileName);
        imagePlayMedia = findViewById(R.id.imagePlayMedia);
        imageStopMedia = findViewById(R.id.imageStopMedia);
        imagePlaySettings = findViewById(R.id.imagePlaySettings);

        // Works as a toggle. While audio is playing it kills the player, which also saves the
        // position. Otherwise it calls beginningActivity, which resumes from the saved position
        // only if no player currently exists.
        imageStopMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.mp != null && Common.mp.isPlaying()) {
                    killMediaplayer();
                    Toast.makeText(Sahitto_Mp3_play.this, "Click Again To Play.", Toast.LENGTH_SHORT).show();
                }else {
                    beginningActivity();
                }
            }
        });

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the poll loop's own setProgress calls from seeking or
                // saving. A user drag to 60000 seeks there and stores 60000 for this book.
                if (Common.mp != null && fromUser) {
                    Common.mp.seekTo(progress);
                    editor.putInt("mp3PlayPosition" + bookPosition, progress);
                    editor.apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imagePlaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceSpeedAndPitch();
            }
        });

        // Playback starts automatically on open if the file has already been downloaded.
        beginningActivity();
    }

    /**
     * Shows the speed and pitch dialog. Both values are kept as integers in tenths, so a stored 15
     * means 1.5 times. Releasing either bar restarts the player so that onPrepared applies the new
     * values.
     */
    private void voiceSpeedAndPitch() {
        int speedVoice = settings.getInt("SahittoMp3Speed", 10);  //default 10 => 1.0
        int pitchVoice = settings.getInt("SahittoMp3Pitch", 10);  //default 10 => 1.0
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Voice Options:");
        builder.setIcon(R.drawable.iqra1);
        View popupView = getLayoutInflater().inflate(R.layout.token_bangla_speed_layout, null);

        final AppCompatSeekBar seekVoiceSpeed = popupView.findViewById(R.id.seekVoiceSpeed);
        final AppCompatSeekBar seekVoicePitch = popupView.findViewById(R.id.seekVoicePitch);

        Button btnDefault = popupView.findViewById(R.id.btnDefault);
        Button btnOk = popupView.findViewById(R.id.btnOk);
        Button btnStop = popupView.findViewById(R.id.btnStop);

        final TextView txtSpeed = popupView.findViewById(R.id.txtSpeed);
        final TextView txtPitch = popupView.findViewById(R.id.txtPitch);

        builder.setView(popupView);
        final AlertDialog alert = builder.create();


        seekVoiceSpeed.setProgress(speedVoice);
        // A maximum of 25 limits the stored speed to at most 2.5; the pitch bar keeps the maximum
        // set in its layout.
        seekVoiceSpeed.setMax(25);
        txtSpeed.setText("\nWork Only For Higher Version Mobile:\n\n\nVoice Speed: " + ((float) speedVoice / 10) + "");
        seekVoiceSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for the setProgress calls made in btnDefault, so those writes
                // repeat the same value.
                editor.putInt("SahittoMp3Speed", progress);
                editor.apply();
                txtSpeed.setText("Work Only For Higher Version Mobile:\n\n\nVoice Speed: " + ((float) progress / 10) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // killMediaplayer saves the current position and beginningActivity reads it back.
                // Playback therefore resumes at about the same spot with the new speed applied.
                killMediaplayer();
                beginningActivity();
            }
        });

        seekVoicePitch.setProgress(pitchVoice);
        txtPitch.setText("Voice Pitch: " + ((float) pitchVoice / 10) + "");
        seekVoicePitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("SahittoMp3Pitch", progress);
                editor.apply();
                txtPitch.setText("Voice Pitch: " + ((float) progress / 10) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same restart as for speed, so a pitch change is heard from the current position.
                killMediaplayer();
                beginningActivity();
            }
        });

        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts both settings back to 10, which means 1.0. It updates the bars and labels,
                // then restarts playback so the normal rate takes effect.
                editor.putInt("SahittoMp3Speed", 10);
                txtSpeed.setText("Work Only For Higher Version Mobile:\n\n\nVoice Speed: 1.0");
                seekVoiceSpeed.setProgress(10);
                editor.putInt("SahittoMp3Pitch", 10);
                txtPitch.setText("Voice Pitch: 1.0");
                seekVoicePitch.setProgress(10);
                editor.apply();
                killMediaplayer();
                beginningActivity();
            }
        });

        // Only stops and releases the player. The position is still saved because killMediaplayer
        // saves it first.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killMediaplayer();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Converts the stored tenths into PlaybackParams, so 12 becomes a speed of 1.2. Below API 23
     * nothing is applied and the file plays at normal rate and pitch. It is only called from
     * onPrepared, when Common.mp is ready.
     */
    private void setMediaPitchAndSpeed() {
        int speedVoice = settings.getInt("SahittoMp3Speed", 10);  //default 10 => 1.0
        int pitchVoice = settings.getInt("SahittoMp3Pitch", 10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed((float) speedVoice / 10);
            params.setPitch((float) pitchVoice / 10);
            Common.mp.setPlaybackParams(params);
        }
    }

    /**
     * Reads the file name and book number from the launching intent and creates the folders if
     * they are missing. When the file exists it starts playback from the saved spot and sets up
     * the play button. If the file is missing, nothing plays and no play listener is set here.
     * Each call replaces the play button's listener.
     */
    private void beginningActivity() {
        if (getIntent() != null) {
            String fileName = getIntent().getStringExtra("playbleFileName");
            bookPosition = getIntent().getIntExtra("BookPosition", 0);
            txtFileName.setText(fileName);

            File folderAddress = Common.commonDir();
            if (!folderAddress.exists()) {
                folderAddress.mkdirs();
            }

            File islamiSahittoFolder = new File(folderAddress + "/IslamiSahitto");
            if (!islamiSahittoFolder.exists()) {
                islamiSahittoFolder.mkdirs();
            }

            File fileAreadyFound = new File(islamiSahittoFolder + "/" + fileName);
            if (fileAreadyFound.exists()) {
                playmediaFromLastPosition(fileAreadyFound);
                // Saves the current position first, so that "Play From Last Read" continues from
                // where the listener is right now.
                imagePlayMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveListeningPosition();
                        lastReadOrNewRead(fileAreadyFound);
                    }
                });
            }
        }
    }

    /**
     * Asks whether to restart or resume. Both playing choices kill the player first, because the
     * play methods do nothing while Common.mp is not null. Cancel leaves the current playback
     * untouched.
     */
    private void lastReadOrNewRead(final File fileAreadyFound) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Last or New Read");
        builder.setMessage("If the Book Reading Start Again From the Beginning? or Start From the Last Reading Position?");
        builder.setPositiveButton("Start Again From Beginning", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                killMediaplayer();
                playmediaFromBeginingAgain(fileAreadyFound);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Play From Last Read", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                killMediaplayer();
                playmediaFromLastPosition(fileAreadyFound);
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("Cancel Window", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Does nothing if a player already exists. Otherwise it creates one, sets media audio
     * attributes on API 21 and above, and prepares it asynchronously from the file path. When
     * preparation finishes it sets the seek bar's maximum to the track duration and seeks to the
     * saved position, which is 0 if none was saved.
     */
    private void playmediaFromLastPosition(final File file) {
        if (Common.mp == null) {
            try {
                Common.mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > 20) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    Common.mp.setAudioAttributes(audioAttributes);
                }

                if (file.exists()) {
                    Common.mp.setDataSource(file.toString());
                    Common.mp.prepareAsync();
                    Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            setMediaPitchAndSpeed();
                            int lastPosition = settings.getInt("mp3PlayPosition" + bookPosition, 0);
                            //lastPosition ==> is saved go for existing position else from starting position
                            seekBar.setMax(mediaPlayer.getDuration());
                            mediaPlayer.seekTo(lastPosition);
                            seekBar.setProgress(lastPosition);
                            mediaPlayer.start();
                        }
                    });

                    // The order here matters. killMediaplayer first saves the end position, and
                    // writing 0 afterwards overrides it, so the next resume starts from the
                    // beginning.
                    Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            killMediaplayer();
                            editor.putInt("mp3PlayPosition" + bookPosition, 0);
                            editor.apply();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts a once-a-second poll that copies the player position into the seek bar. It
            // reposts itself until the screen is destroyed, even after Common.mp is set to null,
            // and the null check keeps it from crashing then. Any earlier loop is removed before
            // a new one starts.
            mHandler.removeCallbacksAndMessages(null);
            // Called from the UI thread, so the first run happens at once, and each run schedules
            // the next one a second later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Common.mp != null) {
                        int mCurrentPosition = Common.mp.getCurrentPosition();
                        seekBar.setProgress(mCurrentPosition);
                    }
                    mHandler.postDelayed(this, 1000);
                }
            });
        }
    }

    /**
     * Same setup as playmediaFromLastPosition, except that it starts at 0 without reading the
     * saved position. The next save overwrites the old value.
     */
    private void playmediaFromBeginingAgain(final File file) {
        if (Common.mp == null) {
            try {
                Common.mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > 20) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    Common.mp.setAudioAttributes(audioAttributes);
                }
                if (file.exists()) {
                    Common.mp.setDataSource(file.toString());
                    Common.mp.prepareAsync();
                    Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            setMediaPitchAndSpeed();
                            mediaPlayer.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                        }
                    });

                    Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            killMediaplayer();
                            editor.putInt("mp3PlayPosition" + bookPosition, 0);
                            editor.apply();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removes any earlier polling loop before a new one starts, so only one loop is ever
            // posting.
            mHandler.removeCallbacksAndMessages(null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Common.mp != null) {
                        int mCurrentPosition = Common.mp.getCurrentPosition();
                        seekBar.setProgress(mCurrentPosition);
                    }
                    mHandler.postDelayed(this, 1000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the loop from posting again after the screen is gone. The
        // player is then released.
        mHandler.removeCallbacksAndMessages(null);
        killMediaplayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the player right after the default back handling. The later call from onDestroy
        // then finds Common.mp null and does nothing.
        killMediaplayer();
    }

    @Override
    protected void onPause() {
        // The position is saved in both onPause and onStop. Each save shows a "Saved" toast if a
        // player exists.
        saveListeningPosition();
        super.onPause();
    }

    @Override
    protected void onStop() {
        saveListeningPosition();
        super.onStop();
    }

    /**
     * Stores the player's current position in milliseconds for this book. With no player it writes
     * nothing, so the last stored value is kept.
     */
    private void saveListeningPosition() {
        if (Common.mp != null) {
            editor.putInt("mp3PlayPosition" + bookPosition, Common.mp.getCurrentPosition());
            editor.apply();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves first, because the position cannot be read after release. It calls stop only while
     * playing, then resets and releases the player. Setting Common.mp to null lets the next play
     * call build a new player. A second call does nothing.
     */
    private void killMediaplayer() {
        saveListeningPosition();
        if (Common.mp != null) {
            if (Common.mp.isPlaying()) {
                Common.mp.stop();
            }
            Common.mp.reset();
            Common.mp.release();
            Common.mp = null;
        }
    }


}
