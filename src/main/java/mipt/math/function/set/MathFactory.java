package mipt.math.function.set;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.function.Function;

/**
 * Абстрактная фабрика мат.классов: создающая такие объекты как
 * {@link Number}, {@link Function}, {@link Dependence} и тому подобные.
 */
public interface MathFactory {
    /**
     * Создание числа по строковому представлению.
     * 
     * @param x строковое представление числа
     * 
     * @return созданное по переданному строковому представлению число
     * 
     * @throws NumberFormatException если невозможно разобрать
     *                переданное строковое представление
     */
    Number createNumber(String x) throws NumberFormatException;

    /**
     * Создание числа по переданному значению.
     * 
     * @param x значение числа
     * 
     * @return созданное число
     */
    Number createNumber(double x);

    /**
     * Создание постоянной -- константной зависимости.
     * 
     * @param x значение постоянной зависимости
     * 
     * @return объект - постоянная зависимость
     */
    Number createConstant(double x);

    /**
     * Создание функции по заданному идентификатору и аргументу.
     * 
     * @param id идентификатор, указывающий, какую функцию создать
     * @param arg аргумент для создаваемой функции
     * 
     * @return функция, указанная идентификатором.
     */
    Function createFunction(String id, String arg);

    /**
     * Создание зависимости по ее строковой записи.
     * 
     * @param arg требуемая зависимость
     * 
     * @return созданный объект, являющийся требуемой зависимостью 
     */
    Dependence createDependence(String arg);

    /**
     * Набор однозначных зависимостей, который используется
     * внутри фабрики для создания объектов.
     * Этими зависимостями являются, например, именованные {@link Function},
     * {@link mipt.math.function.Operation}, {@link mipt.math.function.Operator}.
     * 
     * @return набор используемых фабрикой недвусмысленных зависимостей.
     */
    DependenceElements getElements();
}
