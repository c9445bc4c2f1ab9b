package com.lanrera.tafhimul_quran.ramadanalarm.scheduler;

import com.lanrera.tafhimul_quran.AlarmReceiver;

/**
 * The boot receiver that NotificationScheduler enables while an azan is armed. Alarms do not
 * outlive a reboot, so on BOOT_COMPLETED it re-arms the enabled azans as AlarmReceiver's boot
 * branch does.
 */
public class SalaatBootReceiver extends AlarmReceiver {
}
