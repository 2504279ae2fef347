/*
 * Immutable pair of a mean and a variance, visible only inside this package.
 */
package com.norriro.smart.sdk.android.mahjong;

/**
 * The mean and the variance of a run of values, as MathCompute.var gives them.
 */
class MeanAndVarEntity {
	private final double mean;
	private final double variance;

	MeanAndVarEntity(double mean, double variance) {
		this.mean = mean;
		this.variance = variance;
	}

	double getMean() {
		return mean;
	}

	double getVariance() {
		return variance;
	}
}
