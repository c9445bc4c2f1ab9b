package com.lanrera.tafhimul_quran;

/**
 * Listener that the filterable list adapters keep for their hosts.
 */
public interface FilterListeners {
}
