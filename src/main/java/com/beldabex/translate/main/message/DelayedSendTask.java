/*
 * Sends the sentence that ResultCheckTask found, choosing direction by the record button that was
 * active, then clears the stored sentence.
 */
package com.beldabex.translate.main.message;

import com.beldabex.translate.R;

 class DelayedSendTask implements Runnable {
    final ResultCheckTask task;

    DelayedSendTask(ResultCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.activeButtonId == R.id.left_record_button) {
            task.fragment.getBoundPresenter().sendTranslatedMessage(0, task.text, task.fragment.speechResult, task.fragment.leftLangCode, task.fragment.rightLangCode);
        } else {
            task.fragment.getBoundPresenter().sendTranslatedMessage(1, task.text, task.fragment.speechResult, task.fragment.rightLangCode, task.fragment.leftLangCode);
        }
        // Clearing it makes the next ResultCheckTask reset the panel instead of sending again.
        task.fragment.speechResult = "";
    }
}
