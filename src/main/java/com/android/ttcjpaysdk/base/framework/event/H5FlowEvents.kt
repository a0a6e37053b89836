package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

// The outcomes that an H5 page reports through ttcjpay.closeCallback, sent on the event bus.

/** A new card was bound ("SDKBindNewCard"). */
class BindNewCardEvent : BaseEvent()

/** The page flow ended; sent after most outcomes. */
class H5FlowFinishedEvent : BaseEvent()

/** A pay-after-use or super-pay scene finished ("98"). */
class AfterPaySceneFinishedEvent : BaseEvent()

/** The password was reset from the card flow ("resetPassword" with card 1). */
class CardPasswordResetEvent : BaseEvent()

/** The pay flow was left for another one ("122"). */
class PayFlowLeftEvent : BaseEvent()

/** An account was opened ("openAccount"). */
class OpenAccountEvent : BaseEvent()

/** The password was reset ("resetPassword"). */
class PasswordResetEvent : BaseEvent()

/** A card was added while paying ("120" from "pay_new_card"). */
class PayNewCardAddedEvent : BaseEvent()

/** The deduction page was operated ("SDKDeductionPageOperation"). */
class DeductionPageOperationEvent : BaseEvent()

/** The union login finished ("union_login_finish"). */
class UnionLoginFinishedEvent : BaseEvent()
