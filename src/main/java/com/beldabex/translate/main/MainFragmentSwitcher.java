/*
 * Switches the main screen between four tab fragments that share one container. Each fragment is
 * created on its first selection and is then only hidden and shown. selectTab opens a fresh
 * FragmentTransaction and keeps it in a field, then hides every fragment created so far. It then
 * has one show method add or show the chosen fragment on that same transaction, commits, and
 * records the index. The show methods read that field, so they may run only inside selectTab.
 * getCurrentFragment and getFragment map indices 0 to 3 onto the same four fields, and they return
 * null for any other index or for a tab not yet created.
 */
package com.beldabex.translate.main;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldabex.frame_ui.base.BaseFragment;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.main.message.ContactsFragment;
import com.beldabex.translate.main.message.HomeFragment;
import com.beldabex.translate.main.message.MeFragment;
import com.beldabex.translate.main.message.MessageFragment;

/**
 * Shows one of the main tab fragments and hides the others.
 */

public class MainFragmentSwitcher {
    /**
     * Log tag used only when the constructor receives a null activity.
     */
    private static final String TAG = "a";

    /**
     * Transaction for the selectTab call in progress; it is replaced on each call, and the show
     * methods add to it without opening their own.
     */
    private FragmentTransaction fragmentTransaction;

    private FragmentManager fragmentManager;
    private MainActivity activity;

    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private ContactsFragment contactsFragment;
    private MeFragment meFragment;

    /**
     * Index last passed to selectTab, or -1 before the first call, so getCurrentFragment returns
     * null until a tab has been selected.
     */
    private int currentIndex = -1;

    /**
     * On a null activity this only logs, leaving fragmentManager and activity null, so selectTab
     * and the status bar calls need a real activity here.
     */
    public MainFragmentSwitcher(MainActivity activity) {
        if (activity == null) {
            Log.i(TAG, "activity is null.");
            return;
        }
        this.fragmentManager = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    /**
     * Hides each tab fragment that exists, the one about to be shown included, so that exactly the
     * fragment shown afterwards is visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction, boolean animation) {

        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }

        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }

        if (contactsFragment != null) {
            fragmentTransaction.hide(contactsFragment);
        }

        if (meFragment != null) {
            fragmentTransaction.hide(meFragment);
        }
    }

    /**
     * Sets the status bar to dark mode, then adds the fragment to R.id.fragmentContainer under the
     * tag "HomeFragment" on first use; later calls show the instance hideFragments just hid.
     */
    private void showHome(int index) {
        onPreSwitch(index);
        StatusBarUtils.setStatusBarDarkMode(true,this.activity);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            if (homeFragment.isAdded()) {
                fragmentTransaction.show(homeFragment);
            } else
                fragmentTransaction.add(R.id.fragmentContainer, homeFragment, "HomeFragment");
        } else {
            fragmentTransaction.show(homeFragment);
        }
    }

    /**
     * Same steps as showHome for the fragment at index 1, tagged "MessageFragment".
     */
    private void showMessage(int index) {
        onPreSwitch(index);
        StatusBarUtils.setStatusBarDarkMode(true,this.activity);
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            if (messageFragment.isAdded()) {
                fragmentTransaction.show(messageFragment);
            } else
                fragmentTransaction.add(R.id.fragmentContainer, messageFragment, "MessageFragment");
        } else {
            fragmentTransaction.show(messageFragment);
        }
    }

    /**
     * Same steps as showHome for the fragment at index 2, tagged "ContactsFragment".
     */
    private void showContacts(int index) {
        onPreSwitch(index);
        StatusBarUtils.setStatusBarDarkMode(true,this.activity);
        if (contactsFragment == null) {
            contactsFragment = new ContactsFragment();
            if (contactsFragment.isAdded()) {
                fragmentTransaction.show(contactsFragment);
            } else
                fragmentTransaction.add(R.id.fragmentContainer, contactsFragment, "ContactsFragment");
        } else {
            fragmentTransaction.show(contactsFragment);
        }
    }

    /**
     * Same steps as showHome for the fragment at index 3, tagged "MeFragment".
     */
    private void showMe(int index) {
        onPreSwitch(index);
        StatusBarUtils.setStatusBarDarkMode(true,this.activity);
        if (meFragment == null) {
            meFragment = new MeFragment();
            if (meFragment.isAdded()) {
                fragmentTransaction.show(meFragment);
            } else
                fragmentTransaction.add(R.id.fragmentContainer, meFragment, "MeFragment");
        } else {
            fragmentTransaction.show(meFragment);
        }
    }

    private void onPreSwitch(int newIndex) {

    }


    /**
     * Returns the fragment for currentIndex typed as BaseFragment; null when no tab was selected,
     * the index is out of range, or that tab was never created.
     */
    public BaseFragment getCurrentFragment() {
        BaseFragment fragment = null;
        switch (currentIndex) {
            case 0:
                fragment = homeFragment;
                break;

            case 1:
                fragment = messageFragment;
                break;

            case 2:
                fragment = contactsFragment;
                break;

            case 3:
                fragment = meFragment;
                break;

            default:
                break;

        }
        return fragment;
    }

    /**
     * Same index mapping as getCurrentFragment but for any index the caller gives, typed as plain
     * Fragment.
     */
    public Fragment getFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = homeFragment;
                break;

            case 1:
                fragment = messageFragment;
                break;

            case 2:
                fragment = contactsFragment;
                break;

            case 3:
                fragment = meFragment;
                break;

            default:
                break;
        }
        return fragment;
    }

    /**
     * Example: the first selectTab(2) hides home and message if they exist, creates
     * ContactsFragment, adds it with its tag, commits, and sets currentIndex to 2. An index
     * outside 0 to 3 hides every fragment, shows none, and is still stored.
     */
    public void selectTab(int index) {

        this.fragmentTransaction = fragmentManager.beginTransaction();

        hideFragments(fragmentTransaction, false);

        switch (index) {
            case 0:
                showHome(index);
                break;

            case 1:
                showMessage(index);
                break;

            case 2:
                showContacts(index);
                break;

            case 3:
                showMe(index);
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where commit would throw; such a change may be lost if that state is restored.
        this.fragmentTransaction.commitAllowingStateLoss();

        currentIndex = index;
    }
}
