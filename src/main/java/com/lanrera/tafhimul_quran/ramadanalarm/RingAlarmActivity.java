package com.lanrera.tafhimul_quran.ramadanalarm;

import com.lanrera.tafhimul_quran.AzanAnnounceActivity;

/**
 * The test azan: the azan screen for the azan that the String extra "TestAzan" names, "Fajr Azan"
 * (the Fajr recording) or "Asr Azan" (the other one).
 */
public class RingAlarmActivity extends AzanAnnounceActivity {
    @Override
    protected int azanCode() {
        return "Fajr Azan".equals(getIntent().getStringExtra("TestAzan")) ? 100 : 222;
    }
}
