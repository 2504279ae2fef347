/*
 * Read-only holder for what MahjongFortune.simulate returns: a short verdict message and a score
 * from 1 to 10.
 */
package com.norriro.smart.sdk.android.mahjong;

public class FortuneEvaluation {
	
	/** 运势评测描述消息 */
	private String message;
	
	/** 评测结果分数，10分满分 */
	private int luckyJudge;
	
	public FortuneEvaluation(String message, int luckyJudge) {
		this.message = message;
		this.luckyJudge = luckyJudge;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getLuckyJudge() {
		return luckyJudge;
	}
}
