package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

// The outcomes that an H5 page reports through ttcjpay.closeCallback, sent on the event bus.

/** A new card was bound ("SDKBindNewCard"). */
class a : BaseEvent()

/** The page flow ended; sent after most outcomes. */
class h : BaseEvent()

/** A pay-after-use or super-pay scene finished ("98"). */
class m : BaseEvent()

/** The password was reset from the card flow ("resetPassword" with card 1). */
class n : BaseEvent()

/** The pay flow was left for another one ("122"). */
class q : BaseEvent()

/** An account was opened ("openAccount"). */
class t : BaseEvent()

/** The password was reset ("resetPassword"). */
class u : BaseEvent()

/** A card was added while paying ("120" from "pay_new_card"). */
class v : BaseEvent()

/** The deduction page was operated ("SDKDeductionPageOperation"). */
class x : BaseEvent()

/** The union login finished ("union_login_finish"). */
class ac : BaseEvent()
