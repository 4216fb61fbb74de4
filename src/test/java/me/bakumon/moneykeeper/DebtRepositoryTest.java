/*
 * Drives DebtRepository against the app database and checks both what it stores and the money it
 * derives. Small helpers build dated records, assets and debt records with exact BigDecimal
 * amounts. One test reads each entity back with the names it joins in. Another checks the sums per
 * type, per month and per category over date ranges. A third follows account balances as records,
 * transfers and debt records are added, changed and deleted. The last checks that
 * BadgeViewModelFactory passes the repository into view models that ask for one. The tests assume
 * they start with only the default record types and no records, assets or budgets.
 */
package me.bakumon.moneykeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class DebtRepositoryTest {
    /**
     * Ids of default record types: FOOD and SHOPPING are outlay types (type 0) and SALARY is an
     * income type (type 1).
     */
    private static final int FOOD = 1, SHOPPING = 2, SALARY = 9;
    private DebtRepository repository;

    @Before
    public void setUp() {
        repository = new DebtRepository(AppDatabase.getInstance());
    }

    /**
     * clear() zeroes every field, including milliseconds, so two calls with the same date are
     * equal. Calendar months start at 0, so month is given as 1 to 12 and shifted. Noon keeps the
     * instant well inside its day.
     */
    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTime();
    }

    /**
     * Built from a string so the scale is exact: BigDecimal.equals also compares scale, so
     * "100.50" and "100.5" are not equal.
     */
    private static BigDecimal money(String value) {
        return new BigDecimal(value);
    }

    /**
     * Returns the id the repository gives the new asset, for use in later records.
     */
    private int asset(String name, int type, String money) {
        DebtAsset asset = new DebtAsset();
        asset.setName(name);
        asset.setType(type);
        asset.setMoney(money(money));
        return repository.insertAsset(asset);
    }

    /**
     * A null assetsId stores the record without an account, so no balance changes.
     */
    private int record(int typeId, Integer assetsId, String money, Date time) {
        RecordBean record = new RecordBean();
        record.setRecordTypeId(typeId);
        record.setAssetsId(assetsId);
        record.setMoney(money(money));
        record.setTime(time);
        record.setRemark("r");
        return repository.insertRecord(record);
    }

    /**
     * The type codes as the balance test shows them: 1 lends from an account, 2 borrows into one,
     * 3 collects a loan back and 4 repays a debt; the borrow date is fixed to 1 March 2021.
     */
    private DebtRecord debtRecord(int type, Integer assetId, int debtAssetId, String money) {
        DebtRecord record = new DebtRecord();
        record.setType(type);
        record.setAssetId(assetId);
        record.setDebtAssetId(debtAssetId);
        record.setMoney(money(money));
        record.setBorrowTime(date(2021, 3, 1));
        record.setRemark("loan");
        return record;
    }

    private BigDecimal balance(int assetId) {
        return repository.getAsset(assetId).getMoney();
    }

    @Test
    public void defaultRecordTypesAndRoundTrips() {
        // There are 8 default outlay types, and the first income type is salary.
        assertEquals(8, repository.getRecordTypes(0).size());
        assertEquals("salary", repository.getRecordTypes(1).get(0).getImgName());
        // After deletion the type drops out of the list but can still be read by id, so records
        // that use it keep their name.
        repository.deleteRecordType(SHOPPING);
        assertEquals(7, repository.getRecordTypes(0).size());
        assertEquals("Shopping", repository.getRecordType(SHOPPING).getName());

        int bank = asset("Bank", 0, "100.50");
        DebtAsset stored = repository.getAsset(bank);
        assertEquals("Bank", stored.getName());
        assertEquals(money("100.50"), stored.getMoney());
        assertNull(stored.getRepaymentDay());

        RecordBean record = repository.getRecord(record(FOOD, bank, "12.30", date(2021, 3, 5)));
        assertEquals("Food", record.getTypeName());
        assertEquals("food", record.getImgName());
        assertEquals(0, record.getType());
        assertEquals("Bank", record.getAssetsName());
        assertEquals(money("12.30"), record.getMoney());
        assertEquals(date(2021, 3, 5), record.getTime());
        // A record stored without an account comes back with no account name.
        assertNull(repository.getRecord(record(SALARY, null, "1", date(2021, 3, 6))).getAssetsName());
        // getMonthRecords takes a 1-based month: both March records are counted, and April has
        // none.
        assertEquals(2, repository.getMonthRecords(2021, 3).size());
        assertEquals(0, repository.getMonthRecords(2021, 4).size());

        TransferBean transfer = new TransferBean();
        transfer.setOutAssetsId(bank);
        transfer.setInAssetsId(asset("Cash", 0, "0"));
        transfer.setMoney(money("5"));
        transfer = repository.getTransfer(repository.insertTransfer(transfer));
        assertEquals("Bank", transfer.getOutAssetsName());
        assertEquals("Cash", transfer.getInAssetsName());
        // A transfer saved without a remark comes back with an empty string, not null.
        assertEquals("", transfer.getRemark());

        int debt = asset("Tom", DebtAsset.TYPE_LEND, "0");
        DebtRecordBean debtRecord = repository.getDebtRecord(repository.insertDebtRecord(debtRecord(1, bank, debt, "20")));
        assertEquals("Tom", debtRecord.getDebtName());
        assertEquals("Bank", debtRecord.getAssetsName());
        assertEquals(Integer.valueOf(1), debtRecord.getType());
        assertEquals(date(2021, 3, 1), debtRecord.getDate());
        assertEquals(1, repository.getDebtRecords(debt).size());
        // Debt records are looked up by the debt asset, so querying by the account they moved
        // money through finds none.
        assertEquals(0, repository.getDebtRecords(bank).size());

        Budget budget = new Budget();
        budget.setCategoryId(FOOD);
        budget.setMoney(money("300"));
        int budgetId = repository.insertBudget(budget);
        assertEquals(money("300"), repository.getBudgetOfCategory(FOOD).getMoney());
        // A category without a budget gives null rather than an empty budget.
        assertNull(repository.getBudgetOfCategory(SALARY));
        repository.deleteBudget(budgetId);
        assertEquals(0, repository.getBudgets().size());
    }

    @Test
    public void sumsPerTypeMonthAndCategory() {
        // Timeline: January has food 10 and 2.5 and shopping 30; February has salary 1000 and food
        // 7; 1 March at noon has food 99.
        record(FOOD, null, "10", date(2021, 1, 31));
        record(FOOD, null, "2.5", date(2021, 1, 3));
        record(SHOPPING, null, "30", date(2021, 1, 10));
        record(SALARY, null, "1000", date(2021, 2, 1));
        record(FOOD, null, "7", date(2021, 2, 28));
        record(FOOD, null, "99", date(2021, 3, 1));

        // The end is exclusive: the 99 stamped exactly at 1 March noon is left out, so outlay is
        // 10 + 2.5 + 30 + 7 = 49.5. Rows come in type order, outlay first.
        List<SumMoneyBean> sums = repository.getSumMoney(date(2021, 1, 1), date(2021, 3, 1));
        assertEquals(2, sums.size());
        assertEquals(0, sums.get(0).getType());
        assertEquals(money("49.5"), sums.get(0).getSumMoney());
        assertEquals(1, sums.get(1).getType());
        assertEquals(money("1000"), sums.get(1).getSumMoney());

        // Rows are grouped by month and then by type: January outlay 42.5, February outlay 7,
        // February income 1000 and March outlay 99.
        List<MonthSumMoneyBean> months = repository.getMonthSumMoney(date(2021, 1, 1), date(2021, 12, 1));
        assertEquals(4, months.size());
        // A month row is stamped with the month's start at local midnight, 12 hours before the
        // noon that date() gives.
        assertEquals(date(2021, 1, 1).getTime() - 12 * 3600_000L, months.get(0).getTime().getTime());
        assertEquals(money("42.5"), months.get(0).getSumMoney());
        assertEquals(0, months.get(1).getType());
        assertEquals(money("7"), months.get(1).getSumMoney());
        assertEquals(1, months.get(2).getType());
        assertEquals(money("1000"), months.get(2).getSumMoney());
        assertEquals(money("99"), months.get(3).getSumMoney());

        // January outlay per category: Shopping 30 comes before Food 12.5, and Food counts its two
        // records.
        List<MonthSumItem> items = repository.getTypeSumMoney(date(2021, 1, 1), date(2021, 2, 1), 0);
        assertEquals(2, items.size());
        assertEquals("Shopping", items.get(0).getTypeName());
        assertEquals(money("12.5"), items.get(1).getSumMoney());
        assertEquals(2, items.get(1).getCount());
    }

    @Test
    public void balancesFollowRecordsTransfersAndDebtRecords() {
        int bank = asset("Bank", 0, "100");
        int cash = asset("Cash", 0, "10");
        // Outlay 30 from the bank gives 100 − 30 = 70; income 5 into cash gives 10 + 5 = 15.
        int outlay = record(FOOD, bank, "30", date(2021, 3, 5));
        record(SALARY, cash, "5", date(2021, 3, 5));
        assertEquals(money("70"), balance(bank));
        assertEquals(money("15"), balance(cash));

        RecordBean changed = repository.getRecord(outlay);
        changed.setAssetsId(cash);
        changed.setMoney(money("1"));
        // An update first undoes the old effect and then applies the new one: the bank gets its 30
        // back (100), and cash loses the new 1 (15 − 1 = 14).
        repository.updateRecord(changed);
        assertEquals(money("100"), balance(bank));
        assertEquals(money("14"), balance(cash));
        // Deleting undoes the record's effect on cash: 14 + 1 = 15.
        repository.deleteRecord(outlay);
        assertEquals(money("15"), balance(cash));

        TransferBean transfer = new TransferBean();
        transfer.setOutAssetsId(bank);
        transfer.setInAssetsId(cash);
        transfer.setMoney(money("40"));
        // A transfer of 40 moves money out of the bank and into cash: 100 → 60 and 15 → 55.
        int transferId = repository.insertTransfer(transfer);
        assertEquals(money("60"), balance(bank));
        assertEquals(money("55"), balance(cash));
        repository.deleteTransfer(transferId);
        assertEquals(money("100"), balance(bank));

        int lent = asset("Tom", DebtAsset.TYPE_LEND, "0");
        int borrowed = asset("Ann", DebtAsset.TYPE_BORROW, "0");
        // Lend 20 takes the bank from 100 to 80 and raises the loan to 20. Collecting 5 puts it
        // into cash (15 → 20) and takes the loan to 15. Borrowing 50 takes the bank to 130 and the
        // debt to 50. Repaying 10 with no account only takes the debt to 40.
        repository.insertDebtRecord(debtRecord(1, bank, lent, "20"));
        int collect = repository.insertDebtRecord(debtRecord(3, cash, lent, "5"));
        repository.insertDebtRecord(debtRecord(2, bank, borrowed, "50"));
        repository.insertDebtRecord(debtRecord(4, null, borrowed, "10"));
        assertEquals(money("15"), balance(lent));
        assertEquals(money("40"), balance(borrowed));
        assertEquals(money("130"), balance(bank));
        assertEquals(money("20"), balance(cash));
        // Deleting the collection reverses both sides: the loan goes back to 20 and cash goes back
        // to 15.
        repository.deleteDebtRecord(collect);
        assertEquals(money("20"), balance(lent));
        assertEquals(money("15"), balance(cash));
    }

    @Test
    public void factoryHandsTheRepositoryToDataViewModels() {
        // The factory gives the repository to a view model whose constructor takes it.
        BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
        assertSame(repository, factory.create(DataViewModel.class).getRepository());
        // A view model with only a no-argument constructor must still be created; the test passes
        // as long as no exception is thrown.
        factory.create(PlainViewModel.class);
    }

    /**
     * Declared public static so the factory can reach its public constructor reflectively.
     */
    public static class DataViewModel extends BadgeViewModelBase {
        public DataViewModel(DebtRepository repository) {
            super(repository);
        }
    }

    public static class PlainViewModel extends androidx.lifecycle.ViewModel {
    }
}
