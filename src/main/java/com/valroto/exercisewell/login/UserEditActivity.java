/*
 * Fills the profile form from the intent extras or from SportsApp's current user. On save it
 * writes the trimmed nickname into that user object only, and nothing is sent to the server here.
 */
package com.valroto.exercisewell.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

import model.SportUser;

/**
 * The profile: shows the user handed in the extras (after a first login) or the logged-in user,
 * and takes a new nickname. Opened for a result it returns RESULT_OK; opened by the login it goes
 * on to the main screen.
 */
public class UserEditActivity extends Activity implements View.OnClickListener {
  private SportsApp sportsApp;
  private EditText nicknameEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_edit);
    sportsApp = (SportsApp) getApplication();
    SportUser user = sportsApp.getSportUser();
    Intent intent = getIntent();
    // The nickname extra alone picks the source for all four fields; a missing sex, birthday or
    // phone extra then shows as empty. When nickname is absent, the app's user must not be null.
    boolean handed = intent.hasExtra("nickname");
    nicknameEdit = (EditText) findViewById(R.id.user_edit_nickname);
    nicknameEdit.setText(handed ? intent.getStringExtra("nickname") : user.getNickname());
    ((TextView) findViewById(R.id.user_edit_sex))
        .setText(handed ? intent.getStringExtra("sex") : user.getSex());
    ((TextView) findViewById(R.id.user_edit_birthday))
        .setText(handed ? intent.getStringExtra("birthday") : user.getBirthday());
    ((TextView) findViewById(R.id.user_edit_phone))
        .setText(handed ? intent.getStringExtra("phone") : user.getPhone());
    findViewById(R.id.user_edit_save).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // getSportUser must be non-null here, even when the form was filled from extras.
    sportsApp.getSportUser().setNickname(nicknameEdit.getText().toString().trim());
    // getCallingActivity is null unless the screen was started with startActivityForResult, so
    // only a plain start opens the main screen.
    if (getCallingActivity() == null) {
      startActivity(new Intent(this, DianDianSportsActivity.class));
    }
    setResult(RESULT_OK);
    finish();
  }
}
