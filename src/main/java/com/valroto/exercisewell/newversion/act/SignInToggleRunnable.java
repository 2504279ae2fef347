/*
 * Applies a confirmed sign-in toggle locally. From state 2 it sets state 1, adds one to the user's
 * sign-in count and shows the signed-in icon; from any other state it sets 2, shows the plain icon
 * and subtracts one. The state it reads is the one SignInTask.onPreExecute captured.
 */
package com.valroto.exercisewell.newversion.act;

import com.valroto.exercisewell.R;

class SignInToggleRunnable implements Runnable {

	final SignInTask task;
	
	SignInToggleRunnable(SignInTask signInTask) {
		task = signInTask;
	}

	@Override
	public void run() {
		if (task.activity.appointmentState == 2) {
			task.activity.appointmentHelper.setState(1);
			task.activity.app.getSportUser().setSignInCount(task.activity.app.getSportUser().getSignInCount() + 1);
		
			task.activity.signInIcon.setImageDrawable(task.activity.getResources()
					.getDrawable(R.drawable.signintoday));
		} else {
			task.activity.appointmentHelper.setState(2);
			task.activity.signInIcon.setImageDrawable(task.activity.getResources()
					.getDrawable(R.drawable.signin));
			
			task.activity.app.getSportUser().setSignInCount(task.activity.app.getSportUser().getSignInCount() - 1);
		}
	}

}
