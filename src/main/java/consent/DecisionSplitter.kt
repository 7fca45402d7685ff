package consent

import com.usercentrics.sdk.UserDecision

/** Splits the toggles of a layer into service decisions and TCF decisions. */
class DecisionSplitter {
    companion object {
        fun userDecisionsGDPR(decisions: List<*>): List<UserDecision> = decisions.filterIsInstance<UserDecision>()

        fun userDecisionsTCF(decisions: List<*>): List<Any?> = decisions.filter { it !is UserDecision }
    }
}
