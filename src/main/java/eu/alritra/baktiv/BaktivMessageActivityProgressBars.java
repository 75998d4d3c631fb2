/*
 * Shows and removes the loading and sending progress dialogs and the send result toasts for the
 * forecast screen. Every public method only logs and posts a fixed Runnable to the given Handler,
 * so callers on any thread get the dialog work done on the Handler's thread, in the order posted.
 * The loading dialog and the sending dialog each live in their own field, which the Runnables
 * replace or clear.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public class BaktivMessageActivityProgressBars {

  private final Handler m_handler;
  private ProgressDialog m_loadingProgressBar;
  private volatile ProgressDialog m_sendingMessageProgressBar;
  private final Activity m_activity;
  /**
   * Cancels any sending dialog still showing before opening a new one, so a repeated call does not
   * stack a second dialog.
   */
  private final Runnable m_sendingProgressBar = new Runnable() {
    public void run() {
      if (m_sendingMessageProgressBar!=null && m_sendingMessageProgressBar.isShowing()) {
        m_sendingMessageProgressBar.cancel();
      }
      // The final true makes the dialog indeterminate; the title is empty.
      m_sendingMessageProgressBar = ProgressDialog.show(m_activity, "", "Šaljem...", true);
    }
  };

  private final Runnable m_cancelProgressBar = new Runnable() {
    public void run() {
      if (m_sendingMessageProgressBar!=null && m_sendingMessageProgressBar.isShowing()) {
        m_sendingMessageProgressBar.cancel();
      }
    }
  };

  /**
   * Success and error notifications both close the sending dialog first, then show a long toast.
   */
  private final Runnable m_updateNotification = new Runnable() {
    public void run() {
      if (m_sendingMessageProgressBar!=null && m_sendingMessageProgressBar.isShowing()) {
        m_sendingMessageProgressBar.cancel();
      }
      Toast toast = Toast.makeText(m_activity.getBaseContext(), "Savjet poslan.", Toast.LENGTH_LONG);
      toast.show();
    }
  };

  private final Runnable m_updateNotificationError = new Runnable() {
    public void run() {
      if (m_sendingMessageProgressBar!=null && m_sendingMessageProgressBar.isShowing()) {
        m_sendingMessageProgressBar.cancel();
      }
      Toast toast = Toast.makeText(m_activity.getBaseContext(), "Došlo je do pogreške prilikom slanja savjeta.", Toast.LENGTH_LONG);
      toast.show();
    }
  };

  /**
   * Does nothing when no loading dialog exists or it is no longer showing, so a hide without a
   * matching show has no effect.
   */
  private final Runnable m_stopLoadingProgressBar = new Runnable() {
    public void run() {
      if (m_loadingProgressBar!=null && m_loadingProgressBar.isShowing()) {
        m_loadingProgressBar.dismiss();
      }
    }
  };

  /**
   * As with the sending Runnable, a dialog still showing is dismissed before a new one replaces
   * the field.
   */
  private final Runnable m_startLoadingProgressBar = new Runnable() {
    public void run() {
      if (m_loadingProgressBar!=null && m_loadingProgressBar.isShowing()) {
        m_loadingProgressBar.dismiss();
      }
      m_loadingProgressBar = ProgressDialog.show(m_activity, "", "Učitavam...", true);
    }
  };

  public BaktivMessageActivityProgressBars(final Activity p_activity, final Handler p_handler) {
    m_activity = p_activity;
    m_handler = p_handler;
  }

  public void showLoadingProgressBar() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": showLoadingProgressBar");
    // Posting rather than showing directly keeps dialog creation on the Handler's thread even when
    // this is called from a worker thread.
    m_handler.post(m_startLoadingProgressBar);
  }

  public void hideLoadingProgressBar() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": hideLoadingProgressBar");
    m_handler.post(m_stopLoadingProgressBar);
  }

  public void showSendingProgressBar() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": showSendingProgressBar");
    m_handler.post(m_sendingProgressBar);
  }

  public void showSendSucceedNotification() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": showSendSucceedNotification");
    m_handler.post(m_updateNotification);
  }

  public void cancelSendingProgressBar() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": cancelSendingProgressBar");
    m_handler.post(m_cancelProgressBar);
  }

  public void showSendErrorNotification() {
    Log.v(BaktivMessageActivityProgressBars.class.getName(), Thread.currentThread().getName()+": showSendErrorNotification");
    m_handler.post(m_updateNotificationError);
  }
}
