package codeSystem.Krebsfrueherkennung;

import codeSystem.CodeSystem;

/**
 * Code system of the cancer screening items, which may also carry a LOINC code (null if none).
 */
public interface KrebsfrueherkennungCodeSystem extends CodeSystem {

    String getLoincCode();

}
