/*
 * Keeps a HostSearchPanel's host list in step with broadcasts, choosing the work by the action
 * code given at construction. Code 0 rebuilds the list. Code 1 inserts or updates the UserEntry
 * carried in the "DATA" extra, and code 2 removes the entry with that aid. Any other code hides
 * the soft keyboard. Insertions follow ascending aid read as an integer, and the adapter is
 * notified after each change.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import app.sdk.IntentFactory;
import app.model.UserEntry;
import tv.solvolor.J1.APP;

public final class UserListReceiver extends BroadcastReceiver {
    public final int action;
    public final HostSearchPanel fragment;

    public UserListReceiver(HostSearchPanel fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                this.fragment.getClass();
                HostSearchPanel.refreshHostList(fragment);
                break;
            case 1:
                final Bundle bundle = intent.getExtras();
                this.fragment.getClass();
                // Broadcasts without a "DATA" extra are ignored.
                if (bundle != null && bundle.containsKey("DATA")) {
                    UserEntry myId = (UserEntry) bundle.getSerializable("DATA");
                    // Only entries that pass the current search are applied. An empty query
                    // accepts everything; otherwise the name or aid must contain the query,
                    // ignoring case. For example, query "ab" accepts name "Abby", but accepts
                    // "Bob" only if its aid contains "ab".
                    if(this.fragment.query.equalsIgnoreCase("") || myId.name.toLowerCase().contains(this.fragment.query.toLowerCase()) || myId.aid.toLowerCase().contains(this.fragment.query.toLowerCase())) {

                        // index1 is the entry's current position, found by aid ignoring case, or
                        // -1 when it is not listed yet.
                        int index1 = -1;
                        for (int i = 0; i < this.fragment.hostList.size(); i++) {
                            if (this.fragment.hostList.get(i).aid.equalsIgnoreCase(myId.aid)) {
                                index1 = i;
                                break;
                            }
                        }

                        // index is the first position whose numeric aid is not smaller than the
                        // incoming one. For aids [10, 20, 30] and a new aid of 25, index is 2. For
                        // 40 nothing matches, so it becomes the list size, 3.
                        int index = -1;
                        for (int i = 0; i < this.fragment.hostList.size(); i++) {
                            if (Integer.valueOf(myId.aid) <= Integer.valueOf(this.fragment.hostList.get(i).aid)) {
                                index = i;
                                break;
                            }
                        }

                        if(index == -1) {
                            index = this.fragment.hostList.size();
                        }

                        if(index1 == -1) {
                            this.fragment.hostList.add(index, myId);
                            this.fragment.hostAdapter.notifyDataSetChanged();
                        } else {
                            // The listed object is kept and its fields are overwritten, so
                            // references already held by the adapter see the new values.
                            UserEntry userEntry = this.fragment.hostList.get(index1);

                            if (!userEntry.aid.equalsIgnoreCase(myId.aid)) {
                                userEntry.aid = myId.aid;
                            }
                            if (!userEntry.uid.equalsIgnoreCase(myId.uid)) {
                                userEntry.uid = myId.uid;
                            }
                            if (userEntry.online != myId.online) {
                                userEntry.online = myId.online;
                            }
                            if (userEntry.nu != myId.nu) {
                                userEntry.nu = myId.nu;
                            }
                            if (userEntry.cam != myId.cam) {
                                userEntry.cam = myId.cam;
                            }
                            if (userEntry.mic != myId.mic) {
                                userEntry.mic = myId.mic;
                            }
                            if (!userEntry.sex.equalsIgnoreCase(myId.sex)) {
                                userEntry.sex = myId.sex;
                            }
                            if (!userEntry.name.equalsIgnoreCase(myId.name)) {
                                userEntry.name = myId.name;
                            }
                            if (!userEntry.upPhoto.equalsIgnoreCase(myId.upPhoto)) {
                                userEntry.upPhoto = myId.upPhoto;
                            }
                            if (!userEntry.title.equalsIgnoreCase(myId.title)) {
                                userEntry.title = myId.title;
                            }
                            if (!userEntry.memo.equalsIgnoreCase(myId.memo)) {
                                userEntry.memo = myId.memo;
                            }
                            if (!userEntry.photo.equalsIgnoreCase(myId.photo)) {
                                userEntry.photo = myId.photo;
                            }
                            if (!userEntry.up5.equalsIgnoreCase(myId.up5)) {
                                userEntry.up5 = myId.up5;
                            }

                            // Worked move: aids [30, 20] receiving 20 give index1 = 1 and index =
                            // 0. Removal leaves [30]. Index 0 is inside the list and not after
                            // index1, so the entry goes back at 0, giving [20, 30].
                            if (index1 != index) {
                                // remove index1 add index or index - 1
                                this.fragment.hostList.remove(index1);
                                this.fragment.hostAdapter.notifyDataSetChanged();

                                // After removal the list is one shorter, so an index at or past
                                // its end appends.
                                if (index >= this.fragment.hostList.size()) {
                                    int s = this.fragment.hostList.size();
                                    this.fragment.hostList.add(s, userEntry);
                                    this.fragment.hostAdapter.notifyDataSetChanged();
                                } else if (index1 < index && index != 0) {
                                    this.fragment.hostList.add(index - 1, userEntry);
                                    this.fragment.hostAdapter.notifyDataSetChanged();
                                } else {
                                    this.fragment.hostList.add(index, userEntry);
                                    this.fragment.hostAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // position unchanged: replace in place
                                this.fragment.hostList.set(index, userEntry);
                                this.fragment.hostAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 2:
                final Bundle bundle1 = intent.getExtras();
                this.fragment.getClass();
                if (bundle1 != null && bundle1.containsKey("DATA")) {
                    UserEntry myId = (UserEntry) bundle1.getSerializable("DATA");
                    // An entry without an aid cannot be matched, so nothing is removed.
                    if (myId.aid != null) {
                        int idx = -1;
                        for (int i = 0; i < this.fragment.hostList.size(); i++) {
                            if (this.fragment.hostList.get(i).aid.equalsIgnoreCase(myId.aid)) {
                                idx = i;
                                break;
                            }
                        }
                        // Only the first entry with a matching aid is removed.
                        if (idx != -1) {
                            this.fragment.hostList.remove(idx);
                            this.fragment.hostAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                this.fragment.getClass();
                // Hides the keyboard for whichever view has focus in the current activity;
                // "input_method" is the input method service name. Nothing happens when no view
                // has focus.
                final APP application = this.fragment.app;
                View view = this.fragment.app.currentActivity.getCurrentFocus();
                if (view != null) {
                    IntentFactory.hideKeyboard(view, (InputMethodManager) application.currentActivity.getSystemService("input_method"), 0);
                    break;
                }
                break;
        }
    }
}
