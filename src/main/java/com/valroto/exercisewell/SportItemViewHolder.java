/*
 * Holds references to the child views of one sport feed row; the fields are package-private so
 * FindOtherMoreAdapter code can set and read them directly.
 */
package com.valroto.exercisewell;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.exercisewell.util.RoundedImage;

class SportItemViewHolder {

    final FindOtherMoreAdapter adapter;

    SportItemViewHolder(FindOtherMoreAdapter adapter) {
        this.adapter = adapter;
    }

    // 帖子发布者头像
    RoundedImage avatar;
    // 帖子发布者头像左上角等级图标显示
    ImageView levelIcon;
    // 帖子发布者名字
    TextView nameView;

    // 标签
    TextView tagView;

    // 帖子标题
    TextView titleView;
    // 帖子内容
    TextView contentView;
    // 帖子时间
    TextView timeView;
    // 关注的为此用户的人数显示
    TextView likeView;
    // 评论
    TextView commentView;
    // 分享
    TextView shareView;
    // 关注
    Button followButton;
    // 运动时长
    TextView durationView;
    // 运动步数
    TextView stepsView;
    // 距离
    TextView distanceView;
    // 运动卡路里的消耗
    TextView caloriesView;
    // 运动地址
    TextView locationView;

    /**
     * Container layouts for the row's action area, images and comments.
     */
    RelativeLayout actionLayout;
    RelativeLayout imageLayout;
    RelativeLayout commentLayout;

    ImageView vipIcon;

    TextView extraView;

    TextView dateView;

    /**
     * Nine separate image slots rather than an array, so each must be assigned and updated by
     * name.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;
}
