package unnamed;

import com.google.zxing.ChecksumException;

public final class ReedSolomonDecoder {

   private final GaloisField field = GaloisField.DEFAULT_FIELD;

   public int decode(int[] received, int twoS, int[] erasures) throws ChecksumException {
      Polynomial poly = new Polynomial(this.field, received);
      int[] syndromeCoefficients = new int[twoS];
      boolean noError = true;

      int eval;
      int j;
      for(j = twoS; j > 0; --j) {
         eval = poly.evaluateAt(this.field.exp(j));
         syndromeCoefficients[twoS - j] = eval;
         if(eval != 0) {
            noError = false;
         }
      }

      if(noError) {
         return 0;
      } else {
         Polynomial knownErrors = this.field.getOne();
         if(erasures != null) {
            int erasureCount = erasures.length;

            for(int k = 0; k < erasureCount; ++k) {
               int erasure = erasures[k];
               j = this.field.exp(received.length - 1 - erasure);
               Polynomial term = new Polynomial(this.field, new int[]{this.field.addOrSubtract(0, j), 1});
               knownErrors = knownErrors.multiply(term);
            }
         }

         Polynomial syndrome = new Polynomial(this.field, syndromeCoefficients);
         Polynomial[] sigmaOmega = this.runEuclideanAlgorithm(this.field.buildMonomial(twoS, 1), syndrome, twoS);
         Polynomial sigma = sigmaOmega[0];
         Polynomial omega = sigmaOmega[1];
         int[] errorLocations = this.findErrorLocations(sigma);
         int[] errorMagnitudes = this.findErrorMagnitudes(omega, sigma, errorLocations);

         for(int i = 0; i < errorLocations.length; ++i) {
            j = received.length - 1 - this.field.log(errorLocations[i]);
            if(j < 0) {
               throw ChecksumException.getChecksumInstance();
            }

            received[j] = this.field.addOrSubtract(received[j], errorMagnitudes[i]);
         }

         return errorLocations.length;
      }
   }

   private int[] findErrorLocations(Polynomial errorLocator) throws ChecksumException {
      int numErrors = errorLocator.getDegree();
      int[] result = new int[numErrors];
      int e = 0;

      for(int i = 1; i < this.field.getSize() && e < numErrors; ++i) {
         if(errorLocator.evaluateAt(i) == 0) {
            result[e] = this.field.inverse(i);
            ++e;
         }
      }

      if(e != numErrors) {
         throw ChecksumException.getChecksumInstance();
      } else {
         return result;
      }
   }

   private Polynomial[] runEuclideanAlgorithm(Polynomial a, Polynomial b, int R) throws ChecksumException {
      if(a.getDegree() < b.getDegree()) {
         Polynomial temp = b;
         b = a;
         a = temp;
      }

      Polynomial tLast = this.field.getZero();
      Polynomial t = this.field.getOne();

      while(true) {
         // shift the remainders and the t terms one step
         Polynomial rLast = b;
         b = a;
         a = rLast;
         Polynomial tLastLast = tLast;
         tLast = t;
         if(a.getDegree() < R / 2) {
            break;
         }

         if(a.isZero()) {
            throw ChecksumException.getChecksumInstance();
         }

         Polynomial q = this.field.getZero();
         int leadingTerm = a.getCoefficient(a.getDegree());
         int dltInverse = this.field.inverse(leadingTerm);
         int degreeDiff;
         int scale;
         for(; b.getDegree() >= a.getDegree() && !b.isZero(); b = b.subtract(a.multiplyByMonomial(degreeDiff, scale))) {
            degreeDiff = b.getDegree() - a.getDegree();
            scale = this.field.multiply(b.getCoefficient(b.getDegree()), dltInverse);
            q = q.add(this.field.buildMonomial(degreeDiff, scale));
         }

         t = q.multiply(tLast).subtract(tLastLast).normalize();
      }

      int sigmaTildeAtZero = tLast.getCoefficient(0);
      if(sigmaTildeAtZero == 0) {
         throw ChecksumException.getChecksumInstance();
      }

      int inverse = this.field.inverse(sigmaTildeAtZero);
      return new Polynomial[]{tLast.multiply(inverse), a.multiply(inverse)};
   }

   private int[] findErrorMagnitudes(Polynomial errorEvaluator, Polynomial errorLocator, int[] errorLocations) {
      int errorLocatorDegree = errorLocator.getDegree();
      int[] formalDerivativeCoefficients = new int[errorLocatorDegree];

      for(int i = 1; i <= errorLocatorDegree; ++i) {
         formalDerivativeCoefficients[errorLocatorDegree - i] = this.field.multiply(i, errorLocator.getCoefficient(i));
      }

      Polynomial formalDerivative = new Polynomial(this.field, formalDerivativeCoefficients);
      int s = errorLocations.length;
      int[] result = new int[s];

      for(int i = 0; i < s; ++i) {
         int xiInverse = this.field.inverse(errorLocations[i]);
         int numerator = this.field.addOrSubtract(0, errorEvaluator.evaluateAt(xiInverse));
         int denominator = this.field.inverse(formalDerivative.evaluateAt(xiInverse));
         result[i] = this.field.multiply(numerator, denominator);
      }

      return result;
   }
}
