/*
 * Declares the money screen's component, which also serves as the dependency source for the
 * transfer, history, transactions and withdrawal children.
 */
package money

import history.HistoryDependencies
import rib.RibComponent
import transactions.TransactionsDependencies
import transfer.TransferMoneyDependencies
import withdrawal.WithdrawalDependencies

interface MoneyComponent :
    RibComponent<MoneyInteractor>,
    TransferMoneyDependencies,
    HistoryDependencies,
    TransactionsDependencies,
    WithdrawalDependencies {

    interface Builder {
        fun build(): MoneyComponent
    }

}
