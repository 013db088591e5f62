/*
 * Russian counterparts of the default Bundle entries, under the same keys and in the same array
 * order. It extends the common Russian bundle rather than this package's Bundle, so none of the
 * English entries are inherited.
 */
package mipt.crec.lab.common.dataview;

public class Bundle_ru extends mipt.common.Bundle_ru {
    protected Object[][] initContents() {
        return new Object[][] {
                {"precision", "Точность машинного числа"},
                {"digits", " десятичных знаков в числе:"},
                {"PrecisionsList", new String[] {"Одинарная", "Двойная", "Произвольная"}},
                {"count", "Подсчитывать кол-во:"},
                {"CountList", new String[] {"(нет)", "арифм. операций", "вызовов функций", "операций и функций"}},
                {"disturbance", "Максимальное возмущение данных"},
                {"disturbanceFromDigits", "связать с точностью машинного числа"},
                {"disturbanceType", "тип возмущения:"},
                {"disturbanceItem", "применить к:"},
        };
    }
}
