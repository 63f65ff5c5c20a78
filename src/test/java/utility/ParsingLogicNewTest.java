/*
 * Checks that ParsingLogicNew turns free text with a given id into ObservationElements. A text
 * with one sign gives a single element carrying that id, the sign's type and its value: a Double,
 * a Pair for blood pressure, or the text itself for FREE. A text with several signs, on one line
 * or several, gives a single COMBINATION element whose value is the list of the single elements.
 */
package utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.javatuples.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import utility.CollectionEnums.ObservationType;

class ParsingLogicNewTest {

    /**
     * The cases cover long and short labels such as KU and Temp, comma decimals like "72,5" read
     * as 72.5, two pulse units, and umlauts written as escapes.
     */
    static Stream<Arguments> vitalSigns() {
        return Stream.of(
                Arguments.of("Gewicht: 72,5 kg", ObservationType.KOERPERGEWICHT, 72.5),
                Arguments.of("Gr\u00f6\u00dfe: 180 cm", ObservationType.KOERPERGROESSE, 180.0),
                Arguments.of("Bauchumfang: 95 cm", ObservationType.BAUCHUMFANG, 95.0),
                Arguments.of("Hueftumfang: 102 cm", ObservationType.HUEFTUMFANG, 102.0),
                Arguments.of("KU: 35,5 cm", ObservationType.KOPFUMFANG, 35.5),
                Arguments.of("Kopfumfang: 36 cm", ObservationType.KOPFUMFANG, 36.0),
                Arguments.of("Temperatur: 38,2 \u00b0C", ObservationType.KOERPERTEMPERATUR, 38.2),
                Arguments.of("Temp: 37 \u00b0C", ObservationType.KOERPERTEMPERATUR, 37.0),
                Arguments.of("Puls: 64 /min", ObservationType.PULS, 64.0),
                Arguments.of("Puls: 72 1/min", ObservationType.PULS, 72.0),
                Arguments.of("RR: 120/80 mm Hg", ObservationType.BLUTDRUCK, Pair.with(120.0, 80.0)),
                Arguments.of("klagt ueber Schwindel", ObservationType.FREE, "klagt ueber Schwindel"));
    }

    @ParameterizedTest
    @MethodSource("vitalSigns")
    void parsesOneVitalSignIntoOneElement(String text, ObservationType type, Object value) {
        // 4 is the id that each returned element must carry.
        List<ObservationElement> list = new ParsingLogicNew(text, 4).parseString();

        assertEquals(1, list.size());
        assertEquals(4, list.get(0).getId());
        assertEquals(type, list.get(0).getObservationType());
        // assertEquals compares boxed values, so whole numbers are given as 180.0 to match a
        // Double. A Pair matches only if both readings match.
        assertEquals(value, list.get(0).getValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    void severalSignsInOneTextBecomeOneCombinedElement() {
        List<ObservationElement> list = new ParsingLogicNew("Gewicht: 80 kg Gr\u00f6\u00dfe: 175 cm Puls: 72 /min", 9)
                .parseString();

        assertEquals(1, list.size());
        assertEquals(ObservationType.COMBINATION, list.get(0).getObservationType());
        // toMap throws on a repeated type, so this also fails when two parts share a type.
        Map<ObservationType, Object> parts = ((List<ObservationElement>) list.get(0).getValue()).stream()
                .collect(Collectors.toMap(ObservationElement::getObservationType, ObservationElement::getValue));
        assertEquals(Map.of(ObservationType.KOERPERGEWICHT, 80.0, ObservationType.KOERPERGROESSE, 175.0,
                ObservationType.PULS, 72.0), parts);
    }

    @Test
    @SuppressWarnings("unchecked")
    void signsOnSeparateLinesAreParsedLikeSignsOnOneLine() {
        // "Gewicht: siehe unten" has no number and must yield no weight. Otherwise toMap would
        // meet KOERPERGEWICHT twice; only the later "Gewicht: 80 kg" gives the weight.
        List<ObservationElement> list = new ParsingLogicNew("Gewicht: siehe unten\nRR: 120/80 mm Hg\nGewicht: 80 kg", 9)
                .parseString();

        assertEquals(ObservationType.COMBINATION, list.get(0).getObservationType());
        Map<ObservationType, Object> parts = ((List<ObservationElement>) list.get(0).getValue()).stream()
                .collect(Collectors.toMap(ObservationElement::getObservationType, ObservationElement::getValue));
        // Exactly two parts: no FREE element is expected for the line without a number.
        assertEquals(Map.of(ObservationType.KOERPERGEWICHT, 80.0, ObservationType.BLUTDRUCK, Pair.with(120.0, 80.0)), parts);
    }
}
