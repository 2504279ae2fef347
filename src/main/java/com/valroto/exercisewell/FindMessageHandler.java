/*
 * Handles UI messages for the adapter's list, choosing by msg.what and reading msg.obj as the
 * matching object. Code 12 shows an error string as a long toast, and 6 and 7 put an animation
 * drawable on an ImageView and start it. Codes 8, 9 and 10 set jl_heji_icon on the ImageView and
 * set the adapter's mPlayFlag to true, and 11 increments a play counter shown in a TextView.
 */
package com.valroto.exercisewell;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

class FindMessageHandler extends Handler{
        private final FindOtherMoreAdapter adapter;

        FindMessageHandler(FindOtherMoreAdapter adapter) {
            this.adapter = adapter;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    Log.e("CopyFindOtherMoreAdapter","msg_ERROR");
                    String errorText = (String)msg.obj;
                    Toast.makeText(adapter.context, errorText, Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    ImageView iv = (ImageView) msg.obj;  
                    iv.setImageResource(2130968589);  
                    // The resource set just above must be an AnimationDrawable, or this cast
                    // throws ClassCastException.
                    AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();  
                    ad.start();
                    break;
                case 7:
                     iv = (ImageView) msg.obj;  
                    iv.setImageResource(2130968590);  
                    ad = (AnimationDrawable) ((ImageView) msg.obj).getDrawable();  
                    ad.start();
                    break;
                case 8:
                    iv = (ImageView) msg.obj;  
                    iv.setImageResource(R.drawable.jl_heji_icon);  
                    adapter.mPlayFlag = true;
                    break;
                case 9:
                    iv = (ImageView) msg.obj;
                    iv.setImageResource(R.drawable.jl_heji_icon);
                    adapter.mPlayFlag = true;
                    break;
                 case 10:
                     iv = (ImageView) msg.obj;
                     iv.setImageResource(R.drawable.jl_heji_icon);
                     adapter.mPlayFlag = true;
                    break;
              case 11:
                TextView playCountView = (TextView)msg.obj;
                String playCountText = playCountView.getText().toString();
                if(!"".equals(playCountText) && playCountText != null){
                    // The text before the literal 次播放 suffix is parsed, incremented and written
                    // back with the suffix, so "12次播放" becomes "13次播放". Text without a leading
                    // integer makes parseInt throw NumberFormatException.
                    int playCount = Integer.parseInt(playCountText.split("次播放")[0]);
                    playCount += 1;
                    playCountView.setText(Integer.toString(playCount) + "次播放");
                }
                break;
            }
        }
    }
