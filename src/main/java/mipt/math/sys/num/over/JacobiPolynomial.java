package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.function.Function;

/**
 * Jacobi polynomial of the n-th degree on the interval [a, b] mapped to [-1, 1]:
 *                    (alpha+1)_(n)
 * P_(n)^(alpha,beta)=--------------- * _(2)F_(1)(-n, n+alpha+beta+1; alpha+1; (1-t)/2), t = (2x-a-b)/(b-a)
 *                       (1)_(n)
 */
public class JacobiPolynomial implements Function {

  protected Number alpha, beta;

  protected int degree;

  protected Number a, b;

  /**
   * Sums the terminating hypergeometric series term by term.
   */
  public Number calc(Number x) {
    Number z = x.copy().mult(2.).minus(a).minus(b).divide(b.copy().minus(a)).minus().add(1.).mult(0.5);
    Number sum = Number.createScalar(1.0), term = Number.createScalar(1.0), factor = Number.createScalar(1.0);
    for (int k = 0; k < degree; k++) {
      Number alpha1k = alpha.copy().add(1. + k);
      term = term.mult(alpha.copy().add(beta).add(degree + 1 + k)).mult(k - degree).divide(alpha1k).mult(z).mult(1. / (k + 1));
      sum = sum.add(term);
      factor = factor.mult(alpha1k).mult(1. / (k + 1));
    }
    return factor.mult(sum);
  }

  public void setAlpha(Number alpha) {
    this.alpha = alpha;
  }

  public void setBeta(Number beta) {
    this.beta = beta;
  }

  public void setDegree(int degree) {
    this.degree = degree;
  }

  /**
   * Sets interval [a, b].
   */
  public void setInterval(Number a, Number b) {
    this.a = a;
    this.b = b;
  }
}
