package mipt.math.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.text.NumberFormat;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mipt.math.BigNumber;
import mipt.math.ScalarNumber;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.EqualOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.impl.SqrtFunction;

/**
 * Algorithms rendering depends on chousen chars and the way they are drawed.
 * This implementation of algorithm use {@link GraphicFormulaProperty}.
 * 
 */

/* ALGORITHM
 * The picture of a formula is constructed from different elements. Each element has
 * a DrawContext which contains Font, bounds and screen view elements such as brackets
 * or roots. Processing starts with the root DrawContext and a call of
 * processPart(), which decides who should process the current object (operator or function):
 * {@link DefaultGraphicFormulaRenderAlgorithm#processOperator(DrawContext, OperatorDependent)}
 * {@link DefaultGraphicFormulaRenderAlgorithm#processFunction(DrawContext, FunctionDependent)}
 * All DrawContexts are kept in a HashMap, where key is DrawContext and associated
 * value is the object drawn in it: an Operator, the value of a {@link Parameter},
 * an {@link Argument} or a simple expression.
 * Drawing invokes drawObject() for every key in the HashMap.
 */
public class DefaultGraphicFormulaRenderAlgorithm implements GraphicFormulaRenderAlgorithm
{
	/*
	* Shared FontRenderContext used on all calculations of string bounds.
	*/
	private static FontRenderContext		fontContext	= new FontRenderContext(
																	null,
																	false,
																	false);
	
	/**
	 * Index 0 formats numbers inside a formula and index 1 formats a formula that is a single
	 * number; any other index is out of range.
	 */
	private Object[]						numberFormats = new Object[2];
	
	/**
	 * Maps every context of the formula to the object drawn in it
	 * (operator, number, parameter or string).
	 */
	protected HashMap<DrawContext, Object>	contextMap	= null;
	
	 private GraphicFormulaProperty property=null;
	
	protected FormulaDependenceAnalyzer			analyzer	= null;
	
	/** Size of drawing formula. */
	protected Dimension						size		= null;
	
	/** If it is true formula is single value.*/
	// So, we will use another settings to format the output.
	protected boolean isSingleValue=false;
	
	/** The root drawing context of the formula. */
	protected DrawContext					rootContext	= null;
	
	public DefaultGraphicFormulaRenderAlgorithm()
	{
		super();
		contextMap = new HashMap<>();
	}
	
	public final GraphicFormulaProperty getProperty()
	{
		if (property == null) setProperty(GraphicFormulaProperty.getInstance());
		return property;
	}
	
	public void setProperty(GraphicFormulaProperty property)
	{
		this.property = property;
		
		// Whether have we a root context
		if (rootContext == null)
		{
			rootContext = new DrawContext();
		}
		rootContext.setProperty(property);
	}
	public final FormulaDependenceAnalyzer getAnalyzer()
	{
		if (analyzer == null)
		{
			analyzer = initAnalyzer();
		}
		return analyzer;
	}
	
	/** Init the members
	 * 
	 * @return FormulaDependenceAnalyzer
	 */
	protected FormulaDependenceAnalyzer initAnalyzer()
	{
		// The field is assigned here as well, and "=" is registered so that equations can be
		// parsed.
		analyzer = new FormulaDependenceAnalyzer();
		analyzer.setOperator("=", new EqualOperator());
		return analyzer;
	}
	
	public void setAnalyzer(FormulaDependenceAnalyzer analyzer)
	{
		this.analyzer = analyzer;
	}
	
	public void setFormula(String formula)
	{
		// The map and size are reset before the empty check, so a null or empty formula leaves
		// nothing to draw and getSize() returns null.
		contextMap.clear();
		size = null;
		if (formula == null || formula.equals(""))
		{
			return;
		}
		
		Object root = null;
		try
		{
			// Double.parseDouble also accepts forms such as "1e3", "NaN" or surrounding
			// whitespace. Any such text is drawn as a single number using numberFormats[1];
			// everything else goes through the analyzer.
			root = mipt.math.Number.createScalar(Double.parseDouble(formula));
			isSingleValue=true;
		}
		catch (NumberFormatException e)
		{
			getAnalyzer().setFormula(formula);
			// The analyzer's dependence must be a DefaultDependence.
			root = ((DefaultDependence) getAnalyzer().getDependence())
					.getArgument();
			isSingleValue=false;
		}
		// getProperty() creates the root context through setProperty when none exists yet.
		if (rootContext == null)
		{
			getProperty();
		} else
		{
			rootContext.clear();
		}
		
		DrawContext context = rootContext;
		
		processPart(context, root);
		
		size = calculateRealFormulaSize(context);
		
		// Set whole the picture in normal position in "y" axis
		int value = context.font.getSize();
		// The picture is lifted so that its topmost point sits below the margin counted in
		// calculateRealFormulaSize, with a correction for the line height against the font size;
		// the x shift supplies the left margin.
		context.liftAll(-context.getMinHeight()+ value * getProperty().boundaryHeight
				- (int) context.font.getLineMetrics("", fontContext).getHeight()
				+ context.font.getSize());
		
		// Set whole the picture in normal position in "x" axis
		context.shiftAll(value * getProperty().boundaryWidth);
	}
	
	public final Object getNumberFormat()
	{
		return numberFormats[0];
	}
	
	public final Object[] getNumberFormats()
	{
		return numberFormats;
	}
	
	public void setNumberFormat(Object numberFormat, int formatWhat)
	{
		numberFormats[formatWhat]=numberFormat;

	}
	
	public Dimension getSize()
	{
		return size;
	}
	
	/** Calculate the full size of drawing formula (formal size) */
	protected Dimension calculateRealFormulaSize(DrawContext root)
	{
		// At start point, we invoke the method from the root
		
		int maxHeight = root.getMaxHeight();
		int minHeight = root.getMinHeight();
		int maxWidth = root.getMaxWidth();
		int minWidth = root.getMinWidth();
		int value = root.font.getSize();
		// A margin of boundaryWidth (or boundaryHeight) font sizes is added on each side, e.g. a
		// width span of 100, font size 12 and boundaryWidth 0.5 give 100 + 12 = 112.
		return new Dimension(maxWidth-minWidth + (int) (2 * value	* getProperty().boundaryWidth), maxHeight
				- minHeight + (int) (2 * value	* getProperty().boundaryHeight));
	}
	
	/**
	 * There is processing of part of snapshot depending on what its type is
	 * 
	 * @param part
	 *            The part (a Scalar or and Argument). If Argument we know
	 * @see mipt.math.arg.Argument
	 */
	protected DrawContext processPart(DrawContext context, Object part)
	{
		//The objects depends on our goal can be vieved as one or two part:
		// operator or function with aruments
		if (part instanceof Argument)
		{
			// Whether is the operator?
			if (part instanceof OperatorDependent)
			{
				return processOperator(context, (OperatorDependent) part);
			}
			// Whether is the funtion ?
			else if (part instanceof FunctionDependent)
			{
				return processFunction(context, (FunctionDependent) part);
			}
		} 
		// Nothing to draw
		if (part == null)
		{
			return context;
		}
		/* From this moment on is obviously that part is simple expression
		 * Processing the Scalar and string	
		 */
		
		
		// Processing 
		String strPresentation = format(part,context);
		
		// Calculate bounds
		Rectangle bounds = context.font.getStringBounds(strPresentation,fontContext).getBounds();
		// Only width and height come from the text; x and y are the position the caller already
		// gave this context.
		context.bounds.width=bounds.width;
		context.bounds.height=bounds.height;
		
		// the simple part is associated with its DrawContext
		contextMap.put(context, part);
		
		return context;
	}
	
	/** Prrocessing the operator */
	protected DrawContext processOperator(DrawContext context,		OperatorDependent operatorDependent)
	{
	
		DrawContext returnedContext = null;
		
		DrawContext newDrawContext1 = null;
		DrawContext newDrawContext2 = null;
		DrawContext operatorContext = null;
		
		Operator operator=operatorDependent.getOperator();
		Argument 			operand1=operatorDependent.getArgument(0);
		Argument 			operand2=operatorDependent.getArgument(1);
		
		// If the operator is divide
		if (operator instanceof DivideOperator)
		{
			return processDivide(context, operator,operand1, operand2);
		}
		
		// If the operator is pow
		if (operator instanceof PowOperator)
		{
			return processPow(context, operator,operand1, operand2);
		}
		
		// So, the operator is not divide and pow; the first operand starts in the given context
		newDrawContext1 = context;
		
		
		// We check if the first operand exist
		if (operand1 != null)
		{
			// Creating a new object
			returnedContext = processPart(newDrawContext1, operand1);
		
			// "*" and / have the higher prior. that + and -
			if (hasJuniorOperators(
				operand1.toString(),
				operator.toString().charAt(0),false))
			{
				// Brackets for the first operand.
				DrawContext.Bracket bracket = new DrawContext.Bracket();
				// The opening mark goes on the operand's first context and the closing mark on its
				// last; drawBrackets pairs them by looking up the context that holds the opening
				// mark.
				newDrawContext1.addOpenBracket(bracket);
				returnedContext.addCloseBracket(bracket);
			}
	
			// Chenge to operator context
			operatorContext = new DrawContext(returnedContext);
			
			// We stay under the divider
			if (returnedContext.division)
			{
				// Importent chenge the position of text point
				operatorContext.shift(operatorContext.font.getSize() / 4.0);
			}
		} else
		{
			operatorContext = context;
		}
		
		
		// Calculate the size of bounds (square in grid) drawing the operator
		operatorContext.bounds.height=context.font.getStringBounds(format(operator,null), fontContext).getBounds().height;
		
		// Set the depth object in height
		double difference=newDrawContext1.bounds.height==0?operatorContext.bounds.y+operatorContext.font.getSize()-context.bounds.y:operatorContext.bounds.getCenterY()-newDrawContext1.bounds.getCenterY();
		operatorContext.lift(-difference);
		
		// Here we create the operator (at the same context)
		returnedContext = processPart(operatorContext, operator);
		
		if (operand2 != null)
		{
			// Createing the new object
			newDrawContext2 = new DrawContext(returnedContext);
			returnedContext = processPart(newDrawContext2, operand2);
	
			// In case containig the priority dependrnce of operator, we add the brackets
			if (hasJuniorOperators(
				operand2.toString(),
				operator.toString().charAt(0),true))
			{
				DrawContext.Bracket bracket = new DrawContext.Bracket();
				newDrawContext2.addOpenBracket(bracket);
				returnedContext.addCloseBracket(bracket);
			}
	
			if (returnedContext.division)
			{
				returnedContext.shiftAll(operatorContext.font.getSize() / 4.0);
			}

		}
		return returnedContext;
	}
	
	/** Processing divide operator */
	
	
	protected DrawContext processDivide(DrawContext context,Operator operator,Object operand1,Object operand2)
	{
		DrawContext newDrawContext1 = null;
		DrawContext newDrawContext2 = null;
		DrawContext operatorContext = null;
		
		operatorContext = context;
	
		// Set our context to divide division
		if (context.division)
		{
			// A fraction directly inside another fraction is shifted a quarter font size.
			operatorContext.shift(context.font.getSize() / 4.0);
		}
		operatorContext.division = true;
	
		// Create the new objects
		newDrawContext1 = new DrawContext(operatorContext);
		newDrawContext2 = new DrawContext(operatorContext);
	
		// Formula-size * epsilon; Set epsilon in GraphicFormulaProperty
		float newFontSize = (float) (context.font.getSize2D() - getProperty().dividePercent * getProperty().size);
		if (newFontSize > getProperty().divideSize * getProperty().size)
		{
			newDrawContext1.font = newDrawContext1.font.deriveFont(newFontSize);
			newDrawContext2.font = newDrawContext2.font.deriveFont(newFontSize);
		} else
		{
			newDrawContext1.font = newDrawContext1.font.deriveFont((float)getProperty().divideSize* getProperty().size);
			newDrawContext2.font = newDrawContext2.font.deriveFont((float)getProperty().divideSize* getProperty().size);
		}
	
		// Processing both DrawContext
		processPart(newDrawContext1, operand1);
		processPart(newDrawContext2, operand2);
	
		// Whether there is Root, setting (aligns) 
		int 	x1=newDrawContext1.getMaxWidth();
		int 	width1=x1-newDrawContext1.getMinWidth();
		int x2=newDrawContext2.getMaxWidth();
		// The denominator width counts 2 extra pixels for each root opened in its first context.
		int width2=x2-newDrawContext2.getMinWidth()+newDrawContext2.getOpenRootList().size()*2;
		// The bar reaches from its own x to the right edge of the wider operand.
		operatorContext.bounds.width = Math.max(x1, x2) - operatorContext.bounds.x;
		
		// Lower the divider line by one font size
		operatorContext.lift(operatorContext.font.getSize());
	
		
		// The divide operator is put straight into the map without processPart, and it is drawn as
		// a line by drawDivide.
		contextMap.put(operatorContext, operator);
		
		int height = newDrawContext1.getMaxHeight();
		// The numerator is moved so its bottom sits numeratorStandoff font sizes above the bar;
		// the denominator below is placed diviatorStandoff font sizes under the bar.
		height=(int)(operatorContext.bounds.getMinY()-height-getProperty().numeratorStandoff*operatorContext.font.getSize());
	
		newDrawContext1.liftAll(height);
	
		height=newDrawContext2.getMinHeight();
		height=(int)(operatorContext.bounds.getMaxY()-height+getProperty().diviatorStandoff*operatorContext.font.getSize());
	
		newDrawContext2.liftAll(height);
		// Both operands are centred on the bar's width.
		newDrawContext1.shiftAll((operatorContext.bounds.width - width1) / 2.0);
	
		newDrawContext2.shiftAll((operatorContext.bounds.width - width2)/ 2.0);
		
		// Returning the bar's context makes the next element start after the whole fraction and
		// lets callers see division set.
		return operatorContext;
	}
	
	/** Processing the power oprator */
	protected DrawContext processPow(DrawContext context,
													Operator operator, Object operand1,Object operand2)
	{
		if( operand2 instanceof Argument)
			{
			Argument parameter=((Argument)operand2);
			// An exponent whose value is exactly 0.5 is drawn as a square root over the base.
			if( parameter.getValue()!=null && parameter.getValue().doubleValue()==0.5)
				{
				return processSqrt(context,operand1);
				}
			}
		DrawContext newDrawContext1 = null;
		DrawContext newDrawContext2 = null;
		DrawContext operatorContext = null;
		DrawContext returnedContext = null;
	
		newDrawContext1 = context;
		returnedContext = processPart(newDrawContext1, operand1);
		operatorContext = returnedContext;
	
		// If the base is complex expression or it ends with a square root we add in brackets
		if (hasJuniorOperators(
			operand1.toString(),
			operator.toString().charAt(0),false) || !returnedContext.getCloseRootList().isEmpty())
		{
			// add in brackets
			DrawContext.Bracket bracket = new DrawContext.Bracket();
			newDrawContext1.addOpenBracket(bracket);
			returnedContext.addCloseBracket(bracket);
		}
	
		// Create New one 
		newDrawContext2 = new DrawContext(returnedContext);
	
		// Changinf the font for power
		Font font = newDrawContext2.font;
		float newSize = (float) (font.getSize2D() - getProperty().powPercent * getProperty().size);
		if (newSize > getProperty().powSize * getProperty().size)
		{
			newDrawContext2.font = font.deriveFont(newSize);
		} else
		{
			newDrawContext2.font = font.deriveFont((float) getProperty().powSize* getProperty().size);
		}
		// The exponent is first aligned with the top of the base, then raised by one font size.
		double difference = newDrawContext2.bounds.getMinY()- newDrawContext1.bounds.getMinY();
		if (difference != 0)
		{
			newDrawContext2.lift(-difference);
		}
	
		// Lift the object due to pow
		newDrawContext2.lift(-newDrawContext2.font.getSize());
		
		returnedContext = processPart(newDrawContext2, operand2);
		
		// Brackets for a complex power
		if (hasJuniorOperators(operand2.toString(),operator.toString().charAt(0),true))
		{
			DrawContext.Bracket bracket = new DrawContext.Bracket();
			newDrawContext2.addOpenBracket(bracket);
			returnedContext.addCloseBracket(bracket);
		}
	
		// Moving to main position and lift the object visulaly due to pow
		int height = (int) (newDrawContext2.getMaxHeight()- newDrawContext1.getMinHeight(operatorContext)- getProperty().powDepth* newDrawContext2.font.getSize());
		newDrawContext2.liftAll(-height);
	
		// Creating a copy and starndard a font
		returnedContext = returnedContext.copy();

		returnedContext.font = font;
		
		return returnedContext;
	}
	
	/** Processing the function */
	protected DrawContext processFunction(DrawContext context,
													FunctionDependent functionDependent)
	{
		DrawContext returnedContext = null;
		Function function=functionDependent.getFunction();
		Argument argument=functionDependent.getArgument();
		
		// Whether it is sqrt function
		if (function instanceof SqrtFunction)
		{
			return processSqrt(context, argument);
		}
		
		// Whether it is pow function
		if (function instanceof PowFunction)
		{
			// A pow function is drawn as the ^ operator, so a power of 0.5 also ends up as a root.
			double pow=((PowFunction) function).getPower();
			mipt.math.Number power=ScalarNumber.createScalar(pow);
			// transform to the pow operation
			return processPow(context,new PowOperator(),argument,new Parameter(power));
		}
		
		// The function name is the text before the opening bracket
		
		String func=function.toString();
		
		// The function's text must contain '('; the part before it is drawn as the name.
		returnedContext = processPart(context,func.substring(0, func.indexOf('(')));
		
		DrawContext.Bracket bracket = new DrawContext.Bracket();
		DrawContext newDrawContext = new DrawContext(returnedContext);
		returnedContext = processPart(newDrawContext, argument);
		newDrawContext.addOpenBracket(bracket);
		returnedContext.addCloseBracket(bracket);
		
		return returnedContext;
	}
	
	/** Processing the root */
	protected DrawContext processSqrt(DrawContext context,
												Object argument)
	{
		DrawContext returnedContext = processPart(context, argument);
	
		DrawContext.Root root = new DrawContext.Root();
		// The radical opens on the argument's first context and closes on its last.
		context.addOpenRoot(root);
		returnedContext.addCloseRoot(root);
	
		return returnedContext;
	}
	
	/*
	* Checks whether the operand, outside its own brackets, contains operators
	* of lower priority than op, so that it must be put in brackets.
	*/
	private boolean hasJuniorOperators(String s, char op, boolean isPost)
	{
		// The left operand of + or - is never bracketed, nor is the exponent of ^. Otherwise the
		// operand is bracketed when its top-level text holds any char from the junior set for op,
		// e.g. "a+b" under '*' gives true, "(a+b)" gives false.
		if( ( op == '-' || op == '+' ) && !isPost)
			{
			//Plus minus is first priority
			return false;
			}
		
		if( op == '^' && isPost)
			{
			//Power is second priority and power power is some priority
			return false;
			}
		
		String junior;
		switch(op)
		{
		case '+':
		case '-':
		case '=':
			junior= "=";
			break;
		case '*':
			 junior="+-";
			break;
		case '/':
			junior="+-*/";
			break;
		default:
			 junior="+-*/^";
		}
		// Bracketed groups are collapsed to "b" so that only top-level operators count, e.g.
		// "f(x+1)*2" becomes "fb*2"; if a '(' has no matching ')', s becomes null here.
		s=replaceAllBracketEprasstions(s);
		for(int i=0;i<junior.length();i++)
		{
			if( s.indexOf(junior.charAt(i)) >= 0)
			{
				return true;
			}
		}
		return false;
	}
	
    private static String replaceAllBracketEprasstions(String argument)
    {
        
    	int index=argument.indexOf('(');
    	//If not exist brackets
        if (index < 0)
        {
            return argument;
        }
        
        // Counting starts just after the first '(' with that bracket already counted; once the
        // counts match, the group is replaced and the rest is handled by recursion. Returns null
        // if no match is found.
        int openCounter = 1;
        int closeCounter=0;
        for (int i = index + 1; i < argument.length(); i++)
        {
                char c = argument.charAt(i);
                if (c == '(')
                {
                    openCounter++;
                }
                if (c == ')')
                {
                	closeCounter++;
                }
                if(openCounter==closeCounter)
                {
                	return replaceAllBracketEprasstions(argument.substring(0,index)+"b"+argument.substring(i+1));
                }
        }
        return null;
    }
	
	// ////////////////////// DRAWING FORMULA /////////////////////////

	public void drawFormula(Graphics g)
	{		
		if (contextMap.isEmpty()) return;
		try
		{
			DrawContext context;
			Object object;
			
			// HashMap order is unspecified, so elements are drawn in no fixed order; each context
			// draws independently of the others.
			for( Iterator<DrawContext> iter = contextMap.keySet().iterator(); iter.hasNext();)
			{
					context = iter.next();
					g.setFont(context.font);
					object = contextMap.get(context);
					if (object == null) continue;
	
					// Create graphic element which represents the indivisible object
					drawObject(object, context, g);
					// Brackets and roots are drawn from the context holding the closing mark, so
					// each pair is drawn once.
					drawBrackets(context, g);
					drawRoots(context, g);
					}
		}
		
		catch (ConcurrentModificationException exception)
		{
			System.err
			.println("Warning!!! ConcurrentModificationException was thrown. See mipt.math.ui.GraphicFormulaRenderAlgorithm#drawFormula(java.awt.Graphics)");
		}
	}
	
    /** Draw the indivisible object like representation of charge, letter, operation
     * example:s ,a, *
     */

	protected void drawObject(Object object, DrawContext context,Graphics g)
	{
			// if it operator mult transform to drawMult(context,g)
			if (object instanceof MultOperator)
			{
				drawMult(context,g);
			} 
			// if it is divide operation
			else
				if (object instanceof DivideOperator)
				{
					drawDivide(context,g);
				} else
				{
					g.setColor(Color.black);
					// The bottom of the bounds is used as the text baseline.
					g.drawString(format(object,context), context.bounds.x, (int)context.bounds.getMaxY());
				}
	}
	
	protected String format(Object object, DrawContext dc)
	{
		if ( object instanceof Parameter)
		{
			object=((Parameter)object).getValue();
			// null transform to x
			if (object==null) return "x";
		}
		
		Object format=numberFormats[0];
		
		if(isSingleValue)
		{
			format=numberFormats[1];
		}
		return format(object, format);
	}
	
	
	
	public String format(Object object, Object numberFormat)
	{
		// A format object that is not a NumberFormat is called through a reflective format(double)
		// method. Any exception from that call is ignored and the value's toString() is used
		// instead; BigNumber values are always rendered through their BigDecimal.
		if(numberFormat!=null)
		{
			NumberFormat format=(numberFormat instanceof NumberFormat)?
			(NumberFormat)numberFormat:null;
			
			if( object instanceof mipt.math.Number )
			{
				if(object instanceof BigNumber)
				{
					object=((BigNumber)object).getBigDecimal();
					if( format!=null) return format.format(object);
				}
				else
				{
					double value=((mipt.math.Number)object).doubleValue();
					if( format!=null) return format.format(value);
					try
					{
						object=numberFormat.getClass().getMethod("format",new Class[]{double.class}).invoke(numberFormat,new Object[]{new Double(value)});
					}
					catch(Exception exc)
					{
					}
				}
			}
			else if(object instanceof java.lang.Number)
			{
				if( format!=null) return format.format(object);
			}
		}
		else if(object instanceof BigNumber)
		{
			object=((BigNumber)object).getBigDecimal();
		}
		
		return object.toString();
	}
		
	
	/**Draw the operator such as point
	* example (a*2)
	* 
	* @param context
	*            like (x,y)
	*/
	protected void drawMult(DrawContext context,Graphics g)
	{
		// The dot diameter is multOperator times the font size, centred horizontally in the
		// operator's box.
		int diameter = (int) (context.font.getSize()* getProperty().multOperator);
		g.fillOval(context.bounds.x + (context.bounds.width - diameter) / 2,
		(int) context.bounds.getMaxY()-(context.font.getSize()/2) + diameter, diameter, diameter);
	}
	
	/**Draw operator divide like line
	* example x/a
	*/
	protected void drawDivide(DrawContext context,Graphics g)
	{
		int x=(int) context.bounds.getMaxX();
		List<DrawContext.Bracket> list = context.getCloseBracketList();
		boolean isEmpty = list.isEmpty();
		g=getGraphics(g);

		// The bar is shortened by backet font sizes for each bracket closing on this context,
		// leaving room for those brackets.
		g.drawLine(context.bounds.x, (int)context.bounds.getMaxY(),
		!isEmpty?(int)(x-
		list.size()*context.font.getSize()*getProperty().backet):x
		,(int) context.bounds.getMaxY());
	}
	
	/** Dawing brackets closed in context and their opening pairs
	*/
	protected void drawBrackets(DrawContext context,Graphics g)
	{
		Iterator<DrawContext.Bracket> iter = context.getCloseBracketList().iterator();
		while (iter.hasNext())
		{
			DrawContext.Bracket b = iter.next();
			DrawContext curContext=getContextWithBracket(b);
			int min = curContext.getMinHeight(context);
			int max = curContext.getMaxHeight(context);
			int x=0;
			int x2 = 0;
			int size = curContext.font.getSize();
			// Brackets opened later on the same context are drawn further left; closing brackets
			// are offset by their distance from the end of the closing list.
			x=curContext.getOpenBracketList().indexOf(b)+1;
			// These metrics come from g, whose font drawFormula has already set to the closing
			// context's font.
			int y=g.getFontMetrics().getHeight()+g.getFontMetrics().getDescent()-size;
			x2 = context.getCloseBracketList().size()
			- context.getCloseBracketList().indexOf(b);

			g=getGraphics(g);
			drawBracket((int)(curContext.bounds.x-
			(x-0.5)*getProperty().backet*size),min+y,max,true,g);
			drawBracket((int)(context.bounds.getMaxX()-
			x2*getProperty().backet*size/2),min+y,
					max,
					false,
					g);
				}
	}
	
	protected void drawRoots(DrawContext context,Graphics g)
	{
		Iterator<DrawContext.Root> iter = context.getCloseRootList().iterator();
		while (iter.hasNext())
		{
			DrawContext.Root r = iter.next();
			DrawContext context2=getContextWithRoot(r);
			int min = context2.getMinHeight(context);
			int max = context2.getMaxHeight(context);
			int bracketWidth = 0;
			int y2 = 0;
			int luft = 0;
			int size = context2.font.getSize();
	
			bracketWidth = context2.getOpenBracketList().indexOf(r) + 1;
			y2 = context.getCloseRootList().size()
					- context.getCloseRootList().indexOf(r);
			luft = (size / 2) + (int) (size * getProperty().root);
	
			int x1 = context2.bounds.x - bracketWidth * luft;
			int y1=min
			+ (int)(y2* size
			* getProperty().rootStandoff)+3;
			int x2 = (int)(context.bounds.getMaxX() - (size / 2.0)
			* context.getCloseBracketList().size());
			int y2_ = max+3;
			drawRoot(x1, x2, y1, y2_,g);
			
		}
	}
	
	
	/** Drawing the bracket
	* 
	* @param x1 the horizontal coordinate of the bracket
	* @param y1 the top of the bracket
	* @param y2 the bottom of the bracket
	* @param direction true for the opening (left) bracket, false for the closing (right) one
	*/
	
	protected void drawBracket(int x1,int y1, int y2, boolean direction, Graphics g)
	{
				int size = g.getFont().getSize();
				// For example, font 20 and bracketCurve 0.5 give size2 = 5, so the vertical stroke
				// runs from y1+10 to y2-10. An opening bracket bends its ends right and a closing
				// bracket bends them left.
				int size2 = (int) (size* getProperty().bracketCurve / 2);
				g.drawLine(x1, y1+2*size2, x1, y2-2*size2);
				if (direction)
				{
					g.drawLine(x1, y1+ 2*size2+1, x1+ size2, y1);
					g.drawLine(x1, y2-2*size2-1, x1+ size2, y2);
				} else
				{
					g.drawLine(x1, y1+2*size2, x1- size2, y1);
					g.drawLine(x1, y2-2*size2, x1- size2, y2);
				}
			}
	
	/** Draw radical from x1 to x2, its top line at y1 and its bottom at y2
	*/
	protected void drawRoot(int x1, int x2, int y1, int y2,Graphics g)
	{	
		int bracket;
		int luft;
	
		g=getGraphics(g);
	
		bracket = g.getFont().getSize();
		luft = (int) (getProperty().root * bracket);
	
		// The radical is a short stroke down to y2, a vertical line up to y1, then the top bar to
		// x2, with root font sizes as the tick width.
		g.drawLine(x1, y2-luft, x1+ luft, y2);
		g.drawLine(x1+ luft, y2, x1+ luft, y1);
		g.drawLine(x1+ luft, y1, x2, y1);
	}
	
	/** Finding the snapshot with this bracket */
	private DrawContext getContextWithBracket(DrawContext.Bracket bracket)
	{
		Iterator<DrawContext> iter=contextMap.keySet().iterator();
		DrawContext context;
		while(iter.hasNext())
		{
			context=iter.next();
			if (context.containsOpenBracket(bracket)) return context;
		}
		return null;
	}
	
	/** Finding the snapshot with this root */
	private DrawContext getContextWithRoot(DrawContext.Root root)
	{
		Iterator<DrawContext> iter=contextMap.keySet().iterator();
		DrawContext context;
		while(iter.hasNext())
		{
			context=iter.next();
			if(context.containsOpenRoot(root)) return context;
		}
		return null;
	}
	
	/** Getting the graphics from graphics2D in order to work on its
	 */
	private Graphics getGraphics(Graphics g)
	{
		// g must be a Graphics2D. The stroke is set on the caller's own object, so it stays in
		// effect for later drawing; cap 2 and join 1 are BasicStroke.CAP_SQUARE and JOIN_ROUND.
		Graphics2D g2D = (Graphics2D) g;
		
		// The line thickness depends on the current font size
		g2D.setStroke(new BasicStroke((float)
		(g.getFont().getSize2D()* getProperty().thickness)
		, 2, 1));
		return g2D;
	}
}
