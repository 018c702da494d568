/*
 * The same foreground service as ForegroundService, registered under a separate component.
 */
package com.belvevia.android.service;

public class MicrophoneService extends ForegroundService {}
