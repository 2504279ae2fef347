/*
 * Set on every frame by PreviewFrameCallback; only a change from GREEN to RED counts a beat.
 */
package com.example.xinlv;

/**
 * The pulse's phase: GREEN while the red level is at or above its running mean, RED while it is
 * below (a beat).
 */
enum ChartColor {
	GREEN, RED
}
