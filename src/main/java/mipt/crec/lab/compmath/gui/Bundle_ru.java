/*
 * Russian table of the same interface strings as Bundle, returned by initContents for the bundle
 * handling of mipt.common.Bundle_ru. Its keys must match the English table exactly, since strings
 * are looked up by key.
 */
package mipt.crec.lab.compmath.gui;

/** ............................................................................
 * Strings of the file to be translated into native language
 * for visual representation in graphic user interface.
 * ............................................................................ */
 
public class Bundle_ru extends mipt.common.Bundle_ru {
  /**
   * Extends mipt.common.Bundle_ru rather than this package's Bundle and does not call
   * super.initContents(). Every key the English table has must therefore be listed here again.
   */
  protected Object[][] initContents(){
    // Keys and their order mirror Bundle row by row. FileSuffix is empty here, and DocHelp-topics
    // keeps the same Latin ids, since they name topics; only the displayed values differ.
    return new Object[][]{
      {"FileSuffix", ""},
      {"PermanentAppTitle", "Лабораторный практикум по вычислительной математике"},
      {"ErrorsTitle", "1а. Погрешности вычислений: ряды"},
      {"NumDiffTitle", "1б. Погрешности: численное дифференцирование"},
      {"InterpTitle", "2. Интерполяция функций"},
      {"IntegrTitle", "3. Численное интегрирование"},
      {"SLAETitle", "4. Линейные системы"},
      {"SNAETitle", "5. Нелинейные системы"},
      {"FitTitle", "6. Переопределенные системы"},
      {"PoissonTitle", "12. Уравнение Пуассона"},
      {"DisturbanceForSecond", "правой части"}, {"DisturbanceForMatrix", "матрице системы"},
      {"DisturbanceForAll", "всем исходным данным"},
      {"DisturbanceTypeRandom", "случайное"}, {"DisturbanceTypeWorst", "наихудшее"},
      {"DocHelp?guide", "Учебник"}, {"DocHelp?task", "Задание"},
      {"DocHelp?questions", "Вопросы"}, {"DocHelp?ui", "Интерфейс"},
      {"DocHelp-topics", new String[]{
        "guide", "task", "questions", "ui"}},
      {"About",
"Лабораторный практикум по вычислительной математике\n" +
"Версия 1.0\n\n" +
"© 2007, Северная академия\n" +
"Свидетельства о регистрации №2007614877, №2007614875, " +
"№2007614874, №2007614873\n" +
"Федеральной службы по интеллектуальной собственности, патентам и товарным знакам"},
      {"calculationTime", "Время расчета"},
      {"milliseconds", " мс"},
      {"operCount", "Арифметических операций"},
      {"functionCount", "Вызовов функций"},
      {"MinIterationParameter", "Минимум параметра"},
      {"MaxIterationParameter", "максимум"},
      {"IterationsOnParameterTip", "Нажмите Enter для получения зависимости от параметра"},
      {"RemoveAllCurvesTip", "Удалить все кривые с графика"},
      {"ComputationsName", "Серия расчетов"},
      {"Choose iterative method with parameter", "Выберете итерационный метод с параметром"},
      {"Continue parameter iterations?", new String[]{
        "Расчет не достиг заданной точности при итерационном параметре ",
        "Продолжить расчеты при большем значении параметра?"}}}; }}
