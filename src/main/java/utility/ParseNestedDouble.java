package utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pulls the number found between preString and postString out of a text and scales it by refactor.
 */
public class ParseNestedDouble {

    private String preString;
    private String postString;
    private double refactor;

    private final static Logger LOG = LoggerFactory.getLogger(ParseNestedDouble.class);

    public ParseNestedDouble(String preString, String postString, double refactor) {
        this.preString = preString;
        this.postString = postString;
        this.refactor = refactor;
    }

    public String getPreString() {
        return preString;
    }

    public void setPreString(String preString) {
        this.preString = preString;
    }

    public String getPostString() {
        return postString;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    public double getRefactor() {
        return refactor;
    }

    public void setRefactor(double refactor) {
        this.refactor = refactor;
    }

    public Double parseDouble(String string){
        // Uses the first preString and the first postString after it. With "Gewicht: ", " kg" and
        // refactor 1000, "Gewicht: 72,5 kg" gives "72,5", then 72.5, then 72500.0. A decimal comma
        // is read as a point.
        if(string.contains(preString) && string.contains(postString)){

            // THIS IS THE ACTUAL VALUE WE WANT TO SAVE
            String groesse = string.substring(string.indexOf(preString) + preString.length(), string.indexOf(postString, string.indexOf(preString) + preString.length()));

            // map value to the correct refactoring given the units from string and match to right units
            Double size = Double.parseDouble(groesse.replace(",", "."));
            return size * refactor;
        }
        else{
            LOG.error("String {} does not contain {} and/or {}. Cannot parse to double", string, preString, postString);
            // Missing markers yield 0.0, not null, so a real zero reading can't be told apart;
            // check containsDouble first.
            return 0.0;
        }
    }

    public boolean containsDouble(String string){
        if(string.contains(preString) && string.contains(postString)){
            return true;
        }
        else{
            return false;
        }
    }
}
