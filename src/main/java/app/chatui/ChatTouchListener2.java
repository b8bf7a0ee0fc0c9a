/*
 * Handles touches on chat controls, with the behavior chosen by kind. Every branch acts only on
 * ACTION_UP, and when the top view is not in mode 1 it just calls selectChat. Kinds 0 and 1 send
 * BACK_ACTION or DISCONNECT_ACTION with the seat index through IntentFactory. Kind 2 reads the
 * touched view's tag to request one-to-one, one-to-many or a pay-view change. Other kinds cycle
 * the seat's selectedIndex and send SET_CHAT_MODE. The owner's seat field is shared state, and
 * kind 2 and the default branch reload it from pageManager before use.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

import app.sdk.IntentFactory;
import app.model.AppState;

/**
 * owner supplies seat, seatIndex and app for every branch. kind is set by one of the two
 * constructors and selects the branch in onTouch.
 */
public final class ChatTouchListener2 implements View.OnTouchListener {
    public final ChatController owner;
    public int kind;
    public ChatTouchListener2(ChatController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kinds 0 and 1 and the default branch return false, so the touch is not consumed. Kind 2
        // returns true and consumes it, even on non-UP events.
        switch (kind) {
            case 0:
            // Down and move events skip the body and fall through to the return false.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (owner.seat.playView.topView.mode != 1) {
                owner.seat.playView.topView.selectChat();
                } else {
                // The Bundle carries CHATNU, STAT set to the action name, and an empty ERR. The
                // same shape is used for DISCONNECT_ACTION below.
                Bundle p = new Bundle();
                p.putInt("CHATNU", owner.seatIndex);
                p.putString("STAT", "BACK_ACTION");
                p.putString("ERR", "");
                Intent i = IntentFactory.create("BACK_ACTION", p);
                IntentFactory.send(owner.app, i);
                }
            }
            return false;
            
            case 1:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (owner.seat.playView.topView.mode != 1) {
                    owner.seat.playView.topView.selectChat();
                } else {
                    Bundle p = new Bundle();
                    p.putInt("CHATNU", owner.seatIndex);
                    p.putString("STAT", "DISCONNECT_ACTION");
                    p.putString("ERR", "");
                    Intent i = IntentFactory.create("DISCONNECT_ACTION", p);
                    IntentFactory.send(owner.app, i);
                }
            }
            return false;
            
            case 2:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The view's tag must be non-null here. Tags "2", "3" and "0" choose an action,
                // and any other tag does nothing but still returns true.
                String action = view.getTag().toString();
                String ch = owner.seat.stickHelper.loginType;
                double h = AppState.emptyRecord.latitude;
                if (owner.seat.playView.topView.mode != 1) {
                    owner.seat.playView.topView.selectChat();
                } else {
                    // A login type of A or AA (any case) skips all requests; instead a message is
                    // passed to runOnMainThread with code 0.
                    if (!ch.equalsIgnoreCase("A") && !owner.seat.stickHelper.loginType.equalsIgnoreCase("AA")) {
                    // seat is looked up again by seatIndex. A null result means the chat is
                    // gone, and the tap then does nothing.
                    owner.seat = owner.app.pageManager.getSlot(owner.seatIndex);
                    if (owner.seat != null) {
                        int count = owner.seat.stickHelper.payOne;
                        // These are independent checks, but a tag string can match at most one of
                        // them.
                        if (action.equalsIgnoreCase("2")) {
                            owner.requestOneToOne();
                        }
                        if (action.equalsIgnoreCase("3")) {
                            owner.requestOneToMany();
                        }
                        if (action.equalsIgnoreCase("0")) {
                            // A userViewCount of 2 or 3 sends PAY_ACTION with VIEW and CHECK_VIEW
                            // set to its negative, then stores that negative. For example, 2 sends
                            // "-2" and becomes -2, so the next tap matches neither case and sends
                            // nothing.
                            int x = owner.seat.stickHelper.userViewCount;
                            if (x == 2) {
                            HashMap<String, String> p = DrawableFactory.mapOf("P", "PAY_ACTION");
                            p.put("AID", owner.seat.stickHelper.aid);
                            p.put("VIEW", "-2");
                            p.put("CHECK_VIEW", "-2");
                            p.put("CONNECTID", owner.seat.stickHelper.connectId);
                            p.put("CONNECTTYPE", "");
                            p.put("FID", AppState.config.fid);
                            owner.seat.stickHelper.sendMap(p);
                            owner.seat.stickHelper.userViewCount = -2;
                            } else if (x == 3) {
                            HashMap<String, String> p = DrawableFactory.mapOf("P", "PAY_ACTION");
                            p.put("AID", owner.seat.stickHelper.aid);
                            p.put("VIEW", "-3");
                            p.put("CHECK_VIEW", "-3");
                            p.put("CONNECTID", owner.seat.stickHelper.connectId);
                            p.put("CONNECTTYPE", "");
                            p.put("FID", AppState.config.fid);
                            owner.seat.stickHelper.sendMap(p);
                            owner.seat.stickHelper.userViewCount = -3;
                            }
                            // updateStatus runs for tag "0" whether or not PAY_ACTION was sent.
                            owner.updateStatus();
                        }
                        
                    }
                    } else {
                    owner.app.runOnMainThread(0, "主播不可啟動一對一或一對多視訊");
                    }
                }
            }
            return true;
            
            default:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (owner.seat.playView.topView.mode != 1) {
                    owner.seat.playView.topView.selectChat();
                } else {
                    // seat is reloaded from seatIndex. A null result means the chat is gone, and
                    // the tap then does nothing.
                    owner.seat = owner.app.pageManager.getSlot(owner.seatIndex);
                    if (owner.seat != null) {
                        // For the PC, PC4 and PC9 modes: in seat mode 2, selectedIndex toggles
                        // between 1 and 0, with any value other than 1 going to 1. In other seat
                        // modes it steps 1 to 2, 2 to 0, and any other value to 1. For example,
                        // mode 3 with index 2 gives 0.
                        if (owner.seat.stickHelper.chatMode.equalsIgnoreCase("PC") ||
                            owner.seat.stickHelper.chatMode.equalsIgnoreCase("PC4") ||
                            owner.seat.stickHelper.chatMode.equalsIgnoreCase("PC9")) {
                            if (owner.seat.mode == 2) {
                                if (owner.seat.selectedIndex == 1) {
                                    owner.seat.selectedIndex = 0;
                                } else {
                                    owner.seat.selectedIndex = 1;
                                }
                            } else {
                                if (owner.seat.selectedIndex == 1) {
                                    owner.seat.selectedIndex = 2;
                                } else {
                                    if (owner.seat.selectedIndex == 2) {
                                        owner.seat.selectedIndex = 0;
                                    } else {
                                        owner.seat.selectedIndex = 1;
                                    }
                                }
                            }
                        } else {
                            // PC2 follows the same toggle and three-step cycle as the PC group.
                            if (owner.seat.stickHelper.chatMode.equalsIgnoreCase("PC2")) {
                                if (owner.seat.mode == 2) {
                                    if (owner.seat.selectedIndex == 1) {
                                        owner.seat.selectedIndex = 0;
                                    } else {
                                        owner.seat.selectedIndex = 1;
                                    }
                                } else {
                                    if (owner.seat.selectedIndex == 1) {
                                        owner.seat.selectedIndex = 2;
                                    } else {
                                        if (owner.seat.selectedIndex == 2) {
                                            owner.seat.selectedIndex = 0;
                                        } else {
                                            owner.seat.selectedIndex = 1;
                                        }
                                    }
                                }
                            } else {
                                if (owner.seat.stickHelper.chatMode.equalsIgnoreCase("APP3")) {
                                    // APP3 only cycles the mode in layout 2
                                    if (owner.seat.mode == 2) {
                                        // In mode 2, APP3 uses the three-step cycle rather than
                                        // the toggle. Outside mode 2 it leaves selectedIndex
                                        // unchanged, but updateVideoButton and SET_CHAT_MODE still
                                        // follow.
                                        if (owner.seat.selectedIndex == 1) {
                                            owner.seat.selectedIndex = 2;
                                        } else {
                                            if (owner.seat.selectedIndex == 2) {
                                                owner.seat.selectedIndex = 0;
                                            } else {
                                                owner.seat.selectedIndex = 1;
                                            }
                                        }
                                    }
                                } else {
                                    // APP4 and every unlisted chat mode use the same rules as PC.
                                    if (owner.seat.stickHelper.chatMode.equalsIgnoreCase("APP4")) {
                                        if (owner.seat.mode == 2) {
                                            if (owner.seat.selectedIndex == 1) {
                                                owner.seat.selectedIndex = 0;
                                            } else {
                                                owner.seat.selectedIndex = 1;
                                            }
                                        } else {
                                            if (owner.seat.selectedIndex == 1) {
                                                owner.seat.selectedIndex = 2;
                                            } else {
                                                if (owner.seat.selectedIndex == 2) {
                                                    owner.seat.selectedIndex = 0;
                                                } else {
                                                    owner.seat.selectedIndex = 1;
                                                }
                                            }
                                        }
                                    } else {
                                        if (owner.seat.mode == 2) {
                                            if (owner.seat.selectedIndex == 1) {
                                                owner.seat.selectedIndex = 0;
                                            } else {
                                                owner.seat.selectedIndex = 1;
                                            }
                                        } else {
                                            if (owner.seat.selectedIndex == 1) {
                                                owner.seat.selectedIndex = 2;
                                            } else {
                                                if (owner.seat.selectedIndex == 2) {
                                                    owner.seat.selectedIndex = 0;
                                                } else {
                                                    owner.seat.selectedIndex = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after selectedIndex has been updated and before SET_CHAT_MODE is
                        // broadcast, for every chat mode.
                        owner.updateVideoButton();
                        Bundle p = new Bundle();
                        p.putInt("CHATNU", owner.seatIndex);
                        p.putString("STAT", "");
                        p.putString("ERR", "");
                        Intent i = IntentFactory.create("SET_CHAT_MODE", p);
                        IntentFactory.send(owner.app, i);
                    }
                }
            }
            return false;
        }
    }

    // Kinds other than 1 to 3 fall back to 0; the last argument is not used.
    public ChatTouchListener2(ChatController owner, int kind, int extra) {
        this(owner, kind == 1 || kind == 2 || kind == 3 ? kind : 0);
    }
}
